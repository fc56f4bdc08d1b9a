/*
 * Defines banner kinds, each with a numeric id, and builds the JSON arrays of ids that the home
 * screen and the story select screen use.
 */
package com.renralia.define;

import org.json.JSONArray;

public enum VLBanner {

	NORMAL(1),
	NEW(2),
	OLD(3),
	POP(4),
	ALERT(5),
	EXTRA(7),
	MOVIE(8);
	
	private int id;
	
	private VLBanner(int id) {
		this.id = id;
	}
	
	public int getId() {
		return this.id;
	}
	
	/**
	 * ホームバナーのバナーのJSONを取得する
	 */
	public static JSONArray getHomeBannerArray() {
		
		JSONArray bannerArray = new JSONArray();
		// The ids go in as NEW, OLD, POP, so the home array is [2, 3, 4].
		bannerArray.put(NEW.id);
		bannerArray.put(OLD.id);
		bannerArray.put(POP.id);
		
		return bannerArray;
	}

	/**
	 * ストーリー選択画面のバナーのJSONを取得する
	 */
	public static JSONArray getStorySelectBannerArray() {
		
		JSONArray bannerArray = new JSONArray();
		// The result is the single-element array [8].
		bannerArray.put(MOVIE.id);
		
		return bannerArray;
	}
}
