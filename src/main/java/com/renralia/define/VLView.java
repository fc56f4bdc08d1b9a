/*
 * Screen definitions. Each constant names an Activity class, and getIntent builds a launch Intent
 * for it against the application context. A static map, filled once after all constants exist,
 * lets callers find a constant by its name field. getViewClassByName instead reads a class name
 * from resources and loads it by reflection, turning a missing class into VLRuntimeException.
 */
package com.renralia.define;

import android.app.Activity;
import android.content.Intent;

import com.renralia.activity.AbstractVLActivity;
import com.renralia.activity.VLBillingActivity;
import com.renralia.activity.VLUnityActivity;
import com.renralia.application.VLKoiApp;
import com.renralia.exception.VLRuntimeException;
import com.renralia.g.ikemenre.StartActivity;
import com.renralia.util.VLLogUtil;
import com.renralia.util.VLStringUtil;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 画面定義
 *
 */
public enum VLView implements IVLResource {

	/** 起動 */
	START() {
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public Class<? extends Activity> getViewClass() {
			return StartActivity.class;
		}
	},
	
	/** 課金 */
	BILLING() {
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public Class<? extends Activity> getViewClass() {
			return VLBillingActivity.class;
		}
	},
	
	/** Unity */
	UNITY() {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Class<? extends Activity> getViewClass() {
			return VLUnityActivity.class;
		}
	},
	
	;

	/** Activityの名称-型Mapping */
	private static final Map<String, VLView> map = new LinkedHashMap<String, VLView>();
	static {
	    // The map is filled in a static block because enum constructors run before static fields
	    // are initialised and cannot reach map themselves. LinkedHashMap keeps the declaration
	    // order START, BILLING, UNITY.
	    for (VLView activity : EnumSet.allOf(VLView.class)) {
	    	map.put(activity.name, activity);
	    }
	}

	/** 名前 */
	private String name;

	/**
	 * コンストラクタ
	 */
	private VLView() {
		name = VLStringUtil.toLowerCase(name());
	}

	/**
	 * コンストラクタ
	 * @param name アクティビティ名
	 */
	private VLView(String name) {
		this.name = name;
	}

	/**
	 * 名前から自身のインスタンスを取得
	 * @param name 名前
	 * @return 名前を持つActivityのインスタンス
	 */
	public static VLView getActivityByName(String name){
		// Returns null for any name that is not in the map.
		return map.get(name);
	}

	public abstract Class<? extends Activity> getViewClass();

	public Intent getIntent() {
		// Each call creates a new Intent bound to the application context rather than to an
		// Activity.
		return new Intent(VLKoiApp.getContext(), getViewClass());
	}

	/**
	 * 名前を取得する.
	 * @return 名前
	 */
	public String getName() {

		return this.name;
	}

	/**
	 * 名前からクラス型を動的に取得.
	 * @return Activity型のクラス
	 */
	@SuppressWarnings("unchecked")
	protected final Class<? extends AbstractVLActivity> getViewClassByName() {
		
		VLLogUtil.logMethodStart();
		// Declared outside the try so both catch blocks can log the name that failed.
		String className = null;
		
		// 名前からクラス型を動的に取得.
		try {
			className = VLKoiApp.getResourceString(this);
			return (Class<? extends AbstractVLActivity>) Class.forName(className);
		} catch (ClassNotFoundException e) {
			// 未定義のクラス名を指定した場合
			VLLogUtil.logD("view.xmlに定義したクラスが存在しない : ", className);
			throw new VLRuntimeException(e);
		} catch (ClassCastException e) {
			// AbstractVLActivityを継承していない場合
			VLLogUtil.logD("view.xmlに定義したクラスがAbstractVLActivityを継承していない : ", className);
			throw new VLRuntimeException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getKey() {

		// The key is built from name() on each call, not from the name field, so it follows the
		// constant name even when a constructor sets a custom name; START gives "view_" followed
		// by the lower-cased "START".
		return "view_" + VLStringUtil.toLowerCase(name());
	}
}
