package com.renralia.dto;

import com.renralia.define.VLCgiParam;
import com.renralia.define.VLUnityParam;
import com.renralia.util.VLStringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getString(VLCgiParam)を利用した場合、
 * 指定された値が存在しない場合に例外(JSONException)が発生するのを防ぐため、
 * 存在しない値を取得する場合にはnullを返すようにしたクラス
 */
public class VLJSONObject extends JSONObject {

	/**
	 * コンストラクタ
	 */
	private VLJSONObject() {
	}

	/**
	 * コンストラクタ
	 */
	private VLJSONObject(String source) throws JSONException {
		super(source);
	}

	/**
	 * 自クラスを生成して返します
	 * 
	 * @return 自クラス
	 */
	public static VLJSONObject create() {
		// Callers obtain instances only through create(), because both constructors are private.
		return new VLJSONObject();
	}

	/**
	 * 自クラスを生成して返します
	 * 
	 * @return 自クラス
	 */
	public static VLJSONObject create(String source) {
		// On malformed JSON the exception is swallowed and null is returned, so callers must
		// null-check the result.
		VLJSONObject result = null;
		try {
			result = new VLJSONObject(source);
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * VLCgiParam用のput
	 * 
	 * @param cgiParam
	 *            CgiParam の値
	 * @param value
	 *            Boolean, Double, Int, Long, or String の何れかの値
	 */
	public void put(VLCgiParam cgiParam, Object value) {
		// Delegates to the String overload, so a failing put is silently ignored here too.
		this.put(cgiParam.getParam(), value);
	}

	/**
	 * VLUnityParam用のput
	 * 
	 * @param unityParam
	 *            UnityParam の値
	 * @param value
	 *            Boolean, Double, Int, Long, or String の何れかの値
	 */
	public void put(VLUnityParam unityParam, Object value) {
		this.put(unityParam.getParam(), value);
	}

	/**
	 * 例外が発生しないput
	 */
	@Override
	public JSONObject put(String name, Object value) {
		try {
			// Any JSONException from the base class is swallowed, so an invalid value leaves the
			// object unchanged without notice.
			super.put(name, value);
		} catch (JSONException ignoreExcepion) {
		}

		// Always returns null rather than this, so calls cannot be chained on the result.
		return null;
	}

	/**
	 * 例外が発生しないgetJSONObject
	 * 
	 * @param name
	 * @return JSONObjectの取得結果、nameがnullの場合は値を返さない
	 */
	public VLJSONObject getJSONObject(VLCgiParam name) {
		return this.getJSONObject(name.getParam());
	}

	/**
	 * 例外が発生しないgetJSONObject
	 * 
	 * @param name
	 * @return JSONObjectの取得結果、nameがnullの場合は値を返さない
	 */
	public VLJSONObject getJSONObject(VLUnityParam name) {
		return this.getJSONObject(name.getParam());
	}

	/**
	 * 例外が発生しないgetJSONObject
	 * 
	 * @param name
	 * @return JSONObjectの取得結果、nameがnullの場合は値を返さない
	 */
	@Override
	public VLJSONObject getJSONObject(String name) {
		try {
			if (super.has(name)) {
				// Copies the nested object by round-tripping it through its JSON text, so the
				// result is an instance of this class with the same lenient getters. Edits to the
				// copy do not reach the parent.
				return new VLJSONObject(super.getJSONObject(name).toString());
			}
		} catch (JSONException ignoreExcepion) {
		}

		// Reached both when the key is absent and when the value is not an object.
		return null;
	}

	/**
	 * 例外が発生しないgetString
	 * 
	 * @param name
	 * @return Stringの取得結果、nameがnullの場合は値を返さない
	 */
	public String getString(VLCgiParam name) {
		return this.getString(name.getParam());
	}

	/**
	 * 例外が発生しないgetString
	 * 
	 * @param name
	 * @return Stringの取得結果、nameがnullの場合は値を返さない
	 */
	public String getString(VLUnityParam name) {
		return this.getString(name.getParam());
	}

	/**
	 * 例外が発生しないgetString
	 * 
	 * @param name
	 * @return Stringの取得結果、nameがnullの場合は値を返さない
	 */
	@Override
	public String getString(String name) {
		try {
			if (super.has(name)) {
				// The base class may convert non-string values to text; a JSONException from it
				// falls through to null.
				return super.getString(name);
			}
		} catch (JSONException ignoreExcepion) {
		}

		// A missing key and a failed conversion both yield null, so the two cases cannot be told
		// apart.
		return null;
	}

	/**
	 * 例外が発生しないgetStringToBoolean
	 * 
	 * @param name
	 * @return Booleanに変換した結果、nameがnullの場合にはfalse
	 */
	public boolean getStringToBoolean(VLCgiParam name) {
		return this.getStringToBoolean(name.getParam());
	}

	/**
	 * 例外が発生しないgetStringToBoolean
	 * 
	 * @param name
	 * @return Booleanに変換した結果、nameがnullの場合にはfalse
	 */
	public boolean getStringToBoolean(VLUnityParam name) {
		return this.getStringToBoolean(name.getParam());
	}

	/**
	 * 例外が発生しないgetStringToBoolean
	 * 
	 * @param name
	 * @return Booleanに変換した結果、nameがnullの場合にはfalse
	 */
	public boolean getStringToBoolean(String name) {
		try {
			if (super.has(name)) {
				// The stored value is read as a string and converted by VLStringUtil, not parsed
				// as a JSON boolean.
				return VLStringUtil.convertStringToBoolean(super.getString(name));
			}
		} catch (JSONException e) {
		}

		// A missing key or a read failure gives false, the same as an explicit false value.
		return false;
	}

	/**
	 * 例外が発生しないgetInt
	 * 
	 * @param name
	 * @return Intの取得結果、nameがnullの場合にはvalueの初期値(0)
	 */
	public int getInt(VLCgiParam name) {
		return this.getInt(name.getParam());
	}
	
	/**
	 * 例外が発生しないgetInt
	 * 
	 * @param name
	 * @return Intの取得結果、nameがnullの場合にはvalueの初期値(0)
	 */
	public int getInt(VLUnityParam name) {
		return this.getInt(name.getParam());
	}

	/**
	 * 例外が発生しないgetInt
	 * 
	 * @param name
	 * @return Intの取得結果、nameがnullの場合にはvalueの初期値(0)
	 */
	@Override
	public int getInt(String name) {
		try {
			if (super.has(name)) {
				// A value that is present but not numeric throws inside the base class and ends up
				// as 0 below.
				return super.getInt(name);
			}
		} catch (JSONException ignoreExcepion) {
		}

		// A missing key, a bad value and an actual 0 all return 0.
		return 0;
	}

	/**
	 * 例外が発生しないgetLong
	 * 
	 * @param name
	 * @return Longの取得結果、nameがnullの場合にはvalueの初期値(0)
	 */
	@Override
	public long getLong(String name) {
		try {
			if (super.has(name)) {
				return super.getLong(name);
			}
		} catch (JSONException ignoreExcepion) {
		}

		// As with getInt, 0 also stands for a missing or unreadable value.
		return 0;
	}

	/**
	 * キーの一覧を配列に起こして返します
	 * 
	 * @return ソート済みのキー一覧
	 */
	public List<String> getKeyList() {
		List<String> keyList = new ArrayList<String>();
		Iterator<String> ite = super.keys();

		while (ite.hasNext()) {
			keyList.add(ite.next());
		}

		// Sorted into natural String order so callers get a stable order regardless of the map's
		// iteration order.
		Collections.sort(keyList);
		return keyList;
	}
}
