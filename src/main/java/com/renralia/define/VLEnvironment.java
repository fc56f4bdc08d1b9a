/*
 * Lists the deployment environments. Each one returns the suffix that sets its preference names
 * apart: nothing for ACTUAL, "_Test" for TEST and "_Staging" for STAGING.
 */
package com.renralia.define;

/**
 * 環境定義
 *
 */
public enum VLEnvironment {
	
	/** 本番 */
	ACTUAL() {
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public String getPreferenceSuffix() {
			
			return "";
		}
	},
	
	/** テスト */
	TEST() {
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public String getPreferenceSuffix() {
			
			return "_Test";
		}
	},
	
	/** ステージング */
	STAGING() {
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public String getPreferenceSuffix() {
			
			return "_Staging";
		}
	},
	
	;
	
	private VLEnvironment() {
	}
	
	/**
	 * プリファレンスの接尾辞を取得する.
	 * @return プリファレンスの接尾辞
	 */
	public abstract String getPreferenceSuffix();
}
