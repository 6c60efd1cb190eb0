/*
 * Parses a content-list XML response into a ReadStatus summary and a list of ShelfItem entries,
 * each holding its BookDetail packages as chapters. All the work happens in startElement, and only
 * attribute values are read; text and end tags are ignored. A "contents" element resets the
 * summary, each "content" element appends a new ShelfItem, and each "package" element attaches a
 * BookDetail to the ShelfItem appended last. Document order therefore matters, because a package
 * belongs to whichever content element precedes it.
 */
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

    /**
     * Replaced whenever a "contents" element starts, so if there are several the last one wins; it
     * stays an empty ReadStatus if none appears.
     */
    private ReadStatus contentsInfo = new ReadStatus();

    /**
     * Raw list of ShelfItem in document order; getContentList hands out this same list.
     */
    private List contentList = new ArrayList();

    private BookDetail currentPackage;

    private ShelfItem currentContent;

    /**
     * Name of the element that started most recently, taken from localName or from qName when the
     * parser leaves localName empty.
     */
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
            contentsInfo.setChannel(channel);
            String total = attributes.getValue("total");
            // A missing or empty numeric attribute defaults to "0". A present but non-numeric
            // value throws NumberFormatException out of the handler, which ends the parse.
            if (total == null || total.length() == 0) {
                total = "0";
            }
            contentsInfo.setTotal(Integer.valueOf(total).intValue());

            String result = attributes.getValue("result");
            if (result == null || result.length() == 0) {
                result = "0";
            }
            contentsInfo.setResult(Integer.valueOf(result).intValue());
            String start = attributes.getValue("start");
            if (start == null || start.length() == 0) {
                start = "0";
            }
            contentsInfo.setStart(Integer.valueOf(start));
        }
        if (currentTag.equals("content")) {
            currentContent = new ShelfItem();
            currentContent.setPackageId(attributes.getValue("id"));
            currentContent.setName(attributes.getValue("name"));
            currentContent.setAuthor(attributes.getValue("author"));
            currentContent.setDescription(attributes.getValue("desc"));
            currentContent.setIcon(attributes.getValue("icon"));
            currentContent.setCover(attributes.getValue("cover"));
            currentContent.setType(attributes.getValue("type"));
            currentContent.setChannels(attributes.getValue("channels"));

            String score = attributes.getValue("score");

            if (score == null || score.length() == 0) {
                score = "0";
            }
            // score is parsed as a float, e.g. "4.5" gives 4.5f.
            currentContent.setScore(Float.valueOf(score).floatValue());
            String scoreCount = attributes.getValue("scoreCount");

            if (scoreCount == null || scoreCount.length() == 0) {
                scoreCount = "0";
            }
            // scoreCount is read as a float and then rounded, so "12.6" becomes 13 and "12" stays
            // 12.
            currentContent.setScoreCount(Math.round(Float.valueOf(scoreCount).floatValue()));
            currentContent.setHit(attributes.getValue("hit"));
            currentContent.setComment(attributes.getValue("comment"));
            currentContent.setDate(attributes.getValue("date"));
            currentContent.setRemark(attributes.getValue("remark"));

            // Each item gets its own empty chapter list so that the package elements after it have
            // somewhere to go.
            ArrayList chapters = new ArrayList();
            currentContent.setChapters(chapters);
            contentList.add(currentContent);
        }

        //Package
        if (currentTag.equals("package")) {
            // Package attributes go into BookDetail fields with other names: id to title, name to
            // author, desc to cover, icon to publisher, cover to summary, fee to rating, download
            // to page count, url to tag and size to hits.
            currentPackage = new BookDetail();
            currentPackage.setTitle(attributes.getValue("id"));
            currentPackage.setAuthor(attributes.getValue("name"));
            currentPackage.setCover(attributes.getValue("desc"));
            currentPackage.setPublisher(attributes.getValue("icon"));
            currentPackage.setSummary(attributes.getValue("cover"));

            String fee = attributes.getValue("fee");

            if (fee == null || fee.length() == 0) {
                fee = "0";
            }
            currentPackage.setRating(Float.valueOf(fee).floatValue());
            String download = attributes.getValue("download");

            if (download == null || download.length() == 0) {
                download = "0";
            }
            currentPackage.setPageCount(Integer.valueOf(download).intValue());
            currentPackage.setTag(attributes.getValue("url"));
            String size = attributes.getValue("size");

            if (size == null || size.length() == 0) {
                size = "0";
            }
            currentPackage.setHits(Integer.valueOf(size).intValue());
            // Requires that a content element came first; with an empty list, get(size - 1) throws
            // IndexOutOfBoundsException.
            List chapters = ((ShelfItem) contentList.get(contentList.size() - 1)).getChapters();
            chapters.add(currentPackage);
            ((ShelfItem) contentList.get(contentList.size() - 1)).setChapters(chapters);
        }


    }


    public final void endElement(String uri, String localName, String qName) {


    }
}
