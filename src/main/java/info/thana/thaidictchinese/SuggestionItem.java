/*
 * Holds one suggestion's text, language and ranking values, and can be written to and rebuilt from
 * a Parcel so it can travel between components.
 */
package info.thana.thaidictchinese;

import android.os.Parcel;
import android.os.Parcelable;

public class SuggestionItem implements Parcelable
{
    public String text;
    public String language;
    public String tag;
    public boolean flag=false;
    public int score=0;
    public int index=0;

    public SuggestionItem(String text,String language)
    {
        this.text=text;
        this.language=language;
    }

    public SuggestionItem(){}

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The Parcel constructor reads the fields in this same order. Changing one side without
        // the other misreads every later field.
        out.writeString(this.text);
        out.writeString(this.language);
        // flag is stored as 1 or 0 and read back as true for any non-zero value.
        out.writeInt(this.flag ? 1 : 0);
        out.writeInt(this.score);
        out.writeInt(this.index);
    }
    /** Parcelling part */
    public SuggestionItem(Parcel in) {
        this.text = in.readString();
        this.language = in.readString();
        this.flag=in.readInt() != 0;
        this.score=in.readInt();
        this.index=in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR field for unmarshalling.
     */
    public static final Parcelable.Creator<SuggestionItem> CREATOR = new Parcelable.Creator<SuggestionItem>()
    {
        @Override
        public SuggestionItem createFromParcel(Parcel source) {
            return new SuggestionItem(source);
        }
        @Override
        public SuggestionItem[] newArray(int size) {
            return new SuggestionItem[size];
        }
    };
}
