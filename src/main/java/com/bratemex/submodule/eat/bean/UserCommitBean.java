/*
 * Wraps a list of CommentBean entries as contents.
 */
package com.bratemex.submodule.eat.bean;

import java.util.List;

public class UserCommitBean {
   public List<CommentBean> contents;
}
