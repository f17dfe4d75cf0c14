package com.garvirio.samajaengine.dataStructures;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

/**
 * One fact as stored in the facts table. Equality is by id, so copies loaded at different times
 * match each other.
 */
public class Item implements Parcelable {

    public int id;
    /**
     * HTML text.
     */
    public String content;
    /**
     * Drawable name, or null when the fact has no image.
     */
    public String image;
    public boolean isNew;
    public int favoriteStars;

    public Item(int id, String content, String image, boolean isNew, int favoriteStars) {
        this.id = id;
        this.content = content;
        this.image = image;
        this.isNew = isNew;
        this.favoriteStars = favoriteStars;
    }

    protected Item(Parcel in) {
        id = in.readInt();
        content = in.readString();
        image = in.readString();
        isNew = in.readByte() != 0;
        favoriteStars = in.readInt();
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeString(image);
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeInt(favoriteStars);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Item)) return false;
        return id == ((Item) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * The plain text of the content; this is what the search list shows.
     */
    @Override
    public String toString() {
        return content == null ? "" : Html.fromHtml(content).toString();
    }
}
