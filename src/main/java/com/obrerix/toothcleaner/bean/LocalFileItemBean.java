package com.obrerix.toothcleaner.bean;

/**
 * One row in the file list; localFileBean is null for rows that do not hold a file.
 */
public class LocalFileItemBean {
    public String itemName;
    public int itemType;
    // Index into the real data set
    public int realDataSetIndex;
    public LocalFileBean localFileBean = null;
}
