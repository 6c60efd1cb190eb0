package com.bridefen.android.service;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.bridefen.android.model.BookDetail;
import com.bridefen.android.model.ReadStatus;
import com.bridefen.android.model.ShelfItem;

/**
 * 栏目内容解析
 *
 */
public final class ContentListHandler extends DefaultHandler {

    private ReadStatus contentsInfo = new ReadStatus();

    private List contentList = new ArrayList();

    private BookDetail currentPackage;

    private ShelfItem currentContent;

    private String currentTag;

    public ContentListHandler() {

    }

    public final ReadStatus getContentsInfo() {
        return contentsInfo;
    }

    public final List getContentList() {
        return contentList;
    }

    public final void endDocument() {

    }

    public final void startDocument() {

    }

    public final void startElement(String uri, String localName, String qName,
                                   Attributes attributes) {

        if (localName != null && localName.length() > 0) {
            currentTag = localName;
        } else {
            currentTag = qName;
        }

        if (currentTag.equals("contents")) {
            contentsInfo = new ReadStatus();
            String channel = attributes.getValue("channel");
            contentsInfo.setTitle(channel);
            String total = attributes.getValue("total");
            if (total == null || total.length() == 0) {
                total = "0";
            }
            contentsInfo.setProgress(Integer.valueOf(total).intValue());

            String result = attributes.getValue("result");
            if (result == null || result.length() == 0) {
                result = "0";
            }
            contentsInfo.setMax(Integer.valueOf(result).intValue());
            String start = attributes.getValue("start");
            if (start == null || start.length() == 0) {
                start = "0";
            }
            contentsInfo.setOffset(Integer.valueOf(start));
        }
        if (currentTag.equals("content")) {
            currentContent = new ShelfItem();
            currentContent.setPackageId(attributes.getValue("id"));
            currentContent.setName(attributes.getValue("name"));
            currentContent.setAuthor(attributes.getValue("author"));
            currentContent.setDescription(attributes.getValue("desc"));
            currentContent.setCoverSource(attributes.getValue("icon"));
            currentContent.setCover(attributes.getValue("cover"));
            currentContent.setKey(attributes.getValue("type"));
            currentContent.setPublisher(attributes.getValue("channels"));

            String score = attributes.getValue("score");

            if (score == null || score.length() == 0) {
                score = "0";
            }
            currentContent.setRating(Float.valueOf(score).floatValue());
            String scoreCount = attributes.getValue("scoreCount");

            if (scoreCount == null || scoreCount.length() == 0) {
                scoreCount = "0";
            }
            currentContent.setPageCount(Math.round(Float.valueOf(scoreCount).floatValue()));
            currentContent.setTag(attributes.getValue("hit"));
            currentContent.setFormat(attributes.getValue("comment"));
            currentContent.setSize(attributes.getValue("date"));
            currentContent.setPath(attributes.getValue("remark"));

            ArrayList chapters = new ArrayList();
            currentContent.setChapters(chapters);
            contentList.add(currentContent);
        }

        //Package
        if (currentTag.equals("package")) {
            currentPackage = new BookDetail();
            currentPackage.setTitle(attributes.getValue("id"));
            currentPackage.setAuthor(attributes.getValue("name"));
            currentPackage.setCover(attributes.getValue("desc"));
            currentPackage.setPublisher(attributes.getValue("icon"));
            currentPackage.setSummary(attributes.getValue("cover"));

            String score = attributes.getValue("fee");

            if (score == null || score.length() == 0) {
                score = "0";
            }
            currentPackage.setRating(Float.valueOf(score).floatValue());
            String idx = attributes.getValue("download");

            if (idx == null || idx.length() == 0) {
                idx = "0";
            }
            currentPackage.setPageCount(Integer.valueOf(idx).intValue());
            currentPackage.setTag(attributes.getValue("url"));
            String idy = attributes.getValue("size");

            if (idy == null || idy.length() == 0) {
                idy = "0";
            }
            currentPackage.setHits(Integer.valueOf(idy).intValue());
            List chapters = ((ShelfItem) contentList.get(contentList.size() - 1)).getChapters();
            chapters.add(currentPackage);
            ((ShelfItem) contentList.get(contentList.size() - 1)).setChapters(chapters);
        }


    }


    public final void endElement(String uri, String localName, String qName) {


    }
}
