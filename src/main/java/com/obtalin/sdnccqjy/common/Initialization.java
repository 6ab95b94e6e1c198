/*
 * Holds default screen sizes and builds the app's camera storage path, on external storage when
 * PhoneInfoTools reports a card and under the package's data folder otherwise. initStorageDir
 * creates that path when it is missing, one directory level at a time.
 */
package com.obtalin.sdnccqjy.common;

import android.os.Environment;

import java.io.File;

public class Initialization {
	public static int SCREEN_WIDTH = 480;
	public static int SCREEN_HEIGHT = 800;

	public static final String STORAGE_ADDRESS = "files";
	public static final String STOREAGE_NOSDCARD_ADDRESS = "com.obtalin.sdnccqjy";

	public static final int SUCCESS = 1;
	public static final int FAILD = 0;
	
	public static String getStoragePath() {
		String root = getRootStoragePath();
		return root + "/"+STORAGE_ADDRESS+"/camera/";
	}

	public static String getRootStoragePath(){
		if(PhoneInfoTools.isExistSdCard()){
			return Environment.getExternalStorageDirectory().getPath() ;
		} else {
			return "/data/data/"+STOREAGE_NOSDCARD_ADDRESS;
		}
	}

	/**
	 * 创建存储目录
	 */
	public static void initStorageDir() {
		try {
			String path = getStoragePath();
			
			File f = new File(path);
			
			if (f.exists() == false) {
				alldir(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each prefix of the split path gets mkdir in turn, and created reports only whether the last
	 * directory that needed creating now exists.
	 */
	private static boolean alldir(String path) {
		boolean created = false;
		try {
			String[] names = path.split("/");
			String subPath = "";

			for (int i = 0; i < names.length; i++) {
				if (i == 0) {
					subPath = names[i];
				} else {
					subPath = subPath + "/" + names[i];
				}

				File dir = new File(subPath);
				if (!dir.exists()) {
					dir.mkdir();
					created = dir.exists();
				}
			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return created;
	}
	
}
