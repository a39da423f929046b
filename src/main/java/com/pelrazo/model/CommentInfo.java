package com.pelrazo.model;

/**
 * A comment on a product. cid is the comment's id; floor is 0 for a comment on the product itself
 * and other for a reply to replyToName.
 */
public class CommentInfo {

    private String authorName, replyToName, content, authorUid, replyToUid;
    /**
     * cid and floor are ints; floor decides whether the comment is on the product or is a reply.
     */
    private int cid, floor;

    /**
     * Argument order matters: authorName/replyToName and authorUid/replyToUid share types and swap
     * silently.
     */
    public CommentInfo(String authorName, String replyToName, String content, String authorUid,
            String replyToUid, int cid, int floor) {
        this.authorName = authorName;
        this.replyToName = replyToName;
        this.content = content;
        this.authorUid = authorUid;
        this.replyToUid = replyToUid;
        this.cid = cid;
        this.floor = floor;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getReplyToName() {
        return replyToName;
    }

    public String getContent() {
        return content;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public String getReplyToUid() {
        return replyToUid;
    }

    public int getCid() {
        return cid;
    }

    public int getFloor() {
        return floor;
    }
}
