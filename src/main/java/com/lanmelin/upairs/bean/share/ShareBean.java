/*
 * Serializable share post record with author, text, tag, counts, time, pictures, videos and a
 * favorite flag, plus path and token fields.
 */
package com.lanmelin.upairs.bean.share;

import java.io.Serializable;
import java.util.Date;

public class ShareBean implements Serializable {

	private static final long serialVersionUID = 2882508268676215393L;

	public Integer id;
	public String userId;
	public String title;
	public String content;
	public String tag;
	public int shareCount;
	public int commentCount;
	public int favoriteCount;
	public Date time;
	/**
	 * These explicit null initializers match the default, so the no-argument constructor leaves
	 * them null.
	 */
	public String accessToken = null;
	public String nickName;
	public String faceImage;
	public String pathList = null;
	public String scalePath = null;

	public String fansCount;
	public String attentionCount;
	public String tagCount;
	public String[] pics;
	public String[] videos;
	public Integer isFavorite;

	/**
	 * Leaves every reference field null and every int count at 0.
	 */
	public ShareBean() {
	}

	public ShareBean(Integer id, String userId, String title, String content,
			String tag, String pathList, String scalePath) {
		super();
		this.id = id;
		this.userId = userId;
		this.title = title;
		this.content = content;
		this.tag = tag;
		this.pathList = pathList;
		this.scalePath = scalePath;
	}

	/**
	 * Same as the seven-argument constructor except that id stays null.
	 */
	public ShareBean(String userId, String title, String content, String tag,
			String pathList, String scalePath) {
		super();
		this.userId = userId;
		this.title = title;
		this.content = content;
		this.tag = tag;
		this.pathList = pathList;
		this.scalePath = scalePath;
	}
}
