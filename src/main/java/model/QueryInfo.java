package model;

// What DictionaryRepository.analyzeQuery finds out about a typed query.
public class QueryInfo {
    public boolean prefixed;
    public boolean latin;
    public String query;
}
