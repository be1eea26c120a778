/*
 * Describes one media file for lists and for passing between components as a Parcelable. Equality
 * depends on path and modification time, while natural ordering depends on file name with case
 * ignored. CREATOR reads fields in exactly the order writeToParcel writes them.
 */
package com.obrerix.toothcleaner.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalFileBean implements Parcelable,Comparable<LocalFileBean> {
    public int thumbnailID;
    public String fileName;
    public int fileType;
    public String filePath;
    public String contentUri;
    public boolean isChecked;
    public long lastModifyTime;

    public LocalFileBean() {
    }

    /**
     * Rebuilds a bean field by field in the same sequence writeToParcel uses; any change to one
     * order must be mirrored in the other.
     */
    public static final Creator<LocalFileBean> CREATOR = new Creator<LocalFileBean>() {
        @Override
        public LocalFileBean createFromParcel(Parcel in) {
            LocalFileBean bean = new LocalFileBean();
            bean.fileName = in.readString();
            bean.fileType = in.readInt();
            bean.filePath = in.readString();
            bean.contentUri = in.readString();
            // The boolean travels as one byte, 1 meaning checked.
            bean.isChecked = in.readByte() == 1;
            bean.lastModifyTime = in.readLong();
            bean.thumbnailID = in.readInt();
            return bean;
        }

        @Override
        public LocalFileBean[] newArray(int size) {
            return new LocalFileBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeInt(fileType);
        dest.writeString(filePath);
        dest.writeString(contentUri);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeLong(lastModifyTime);
        // thumbnailID goes last here although it is declared first; the reader depends on this
        // order.
        dest.writeInt(thumbnailID);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if ((obj == null) || !(obj instanceof LocalFileBean)) return false;
        else {
            LocalFileBean temp = (LocalFileBean) obj;
            // A file rewritten in place at the same path but with a new lastModifyTime counts as a
            // different bean; fileName, type and check state play no part.
            if (filePath.equals(temp.filePath) && lastModifyTime == temp.lastModifyTime) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int compareTo(LocalFileBean another) {
        // E.g. a.png sorts before B.png, whereas case-sensitive comparison would put B first.
        return fileName.compareToIgnoreCase(another.fileName);
    }
}
