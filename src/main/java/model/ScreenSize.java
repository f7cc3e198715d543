/*
 * An immutable width and height pair, set once in the constructor and read through accessors.
 */
package model;

// A width and height in dp.
public class ScreenSize {
    private final int width;
    private final int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
