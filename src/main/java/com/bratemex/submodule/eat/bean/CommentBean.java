/*
 * Holds one user comment: author, text, image URLs, star count, an anonymous status int and the
 * time as a string.
 */
package com.bratemex.submodule.eat.bean;

import java.util.List;

public class CommentBean {
   public long businessId;
   public List<String> images;
   public String userAvatar;
   public int stars;
   public int anonymousStatus;
   public String userName;
   public String content;
   public int id;
   public String commentTime;
}
