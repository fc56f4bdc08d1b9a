/*
 * Memory and activity diagnostics for an Activity. getMemoryTotals reads /proc/meminfo, finds tags
 * with matchText and reads their numbers with extractMemValue, and returns megabyte figures.
 * getMemoryInfo combines those totals with the process PSS and the Java heap limits to flag two
 * threshold crossings. outputMemoryinfo logs one CSV row of system, process and heap figures per
 * pass while holding ever more buffers until allocation throws. outputActivityClassName logs the
 * class of the top activity in the most recent task.
 */
package com.renralia.nsplugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Debug;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NsPlugin {

	public void outputActivityClassName(Activity act){
	  ActivityManager am = (ActivityManager)act.getSystemService(act.ACTIVITY_SERVICE);
	  // Up to three tasks are requested, but only the first, the most recent one, is read.
	  List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(3);
	  Iterator<ActivityManager.RunningTaskInfo> taskIterator = tasks.iterator();
	  ActivityManager.RunningTaskInfo rti = taskIterator.next();
	  ComponentName cn = rti.topActivity;
	  String className = cn.getClassName();
	  Log.d("NS_PLUGIN:outputActivityClassName",className);
	}

	/**
	 * Every field is in megabytes and stays 0 when its tag was not found or the read failed.
	 */
	public class MemoryTotals {
		public float ActiveTotal;
		public float InActiveTotal;
		public float MemFree;
		public float MemCache;
		public float MemSwapCache;
		public float MemTotal;
	}

	public MemoryTotals getMemoryTotals(){
		MemoryTotals totals = new MemoryTotals();
		// The file is read with a single read of at most 1024 bytes, so any tag beyond that stays
		// 0.
		byte[] bf = new byte[1024];

	    long memFree = 0;
        long memActive = 0;
        long memInactive = 0;
        long memCache = 0;
        long memSwapCache = 0;
        long memTotal = 0;

        try {
            FileInputStream fis = new FileInputStream("/proc/meminfo");
            int len = fis.read(bf);
            fis.close();

            // Scan line by line until free, active and inactive memory are found
            int BUFLEN = bf.length;
            // Note: we assume each of the needed tokens shows up at most once.
            // That is true for the tags we are looking for in the files we are
            // looking at.
            for ( int i=0; i<len && (memFree == 0 || memActive == 0 || memInactive == 0); i++) {
                // Matching happens only at the start of a line, because after each check i skips
                // to the newline and the loop step moves past it. The loop stops as soon as
                // MemFree, Active and Inactive are all non-zero, so Cached, SwapCached and
                // MemTotal are kept only if they come before that point.
                if (matchText(bf, i, "MemFree")) {
                	// Steps past the tag name; extractMemValue then reads the first run of digits
                	// on the same line, e.g. "MemFree:   123456 kB" gives 123456 * 1024 bytes.
                	i += 7;
                    memFree = extractMemValue(bf, i);
                } else if (matchText(bf, i, "Active")) {
                	i += 6;
                    memActive = extractMemValue(bf, i);
                } else if (matchText(bf, i, "Inactive")) {
                	i += 8;
                    memInactive = extractMemValue(bf, i);
                } else if (matchText(bf, i, "Cached")) {
                	i += 6;
                    memCache = extractMemValue(bf, i);
                } else if (matchText(bf, i, "SwapCached")) {
                	i += 10;
                    memSwapCache = extractMemValue(bf, i);
                } else if (matchText(bf, i, "MemTotal")) {
                	i += 8;
                    memTotal = extractMemValue(bf, i);
                }

				// skip until end of line
				while (i < BUFLEN && bf[i] != '\n') {
					i++;
				}
			}

			// Bytes become megabytes: 2048000 kB is 2097152000 bytes; the long division gives
			// 2048000, and the float division gives 2000.0.
			totals.ActiveTotal = (float)(memActive / 1024) / 1024;
			totals.InActiveTotal = (float)(memInactive / 1024) / 1024;
			totals.MemFree = (float)(memFree / 1024) / 1024;
			totals.MemCache = (float)(memCache / 1024) / 1024;
			totals.MemSwapCache = (float)(memSwapCache / 1024) / 1024;
			totals.MemTotal = (float)(memTotal / 1024) / 1024;
			return totals;
        } catch (FileNotFoundException e) {
			Log.d("getMemoryTotals",e.getMessage());
		} catch (IOException e) {
			Log.d("getMemoryTotals",e.getMessage());
		}
		return totals;
	}
    /**
     * Compares bytes to chars one by one, so only ASCII tags match. A tag that would end exactly
     * at the buffer's end is not matched, because of the >= check.
     */
    private boolean matchText(byte[] buffer, int index, String text) {
        int N = text.length();
        if ((index+N) >= buffer.length) {
            return false;
        }
        for (int i=0; i<N; i++) {
            if (buffer[index+i] != text.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Skips non-digits up to the newline, parses the first digit run, and returns it times 1024
     * (the kB figure as bytes). It returns 0 when the line has no digit. The long cast comes
     * before the multiply, so 3000000 kB gives 3072000000 and does not overflow int.
     */
    private long extractMemValue(byte[] buffer, int index) {
        while (index < buffer.length && buffer[index] != '\n') {
            if (buffer[index] >= '0' && buffer[index] <= '9') {
                int start = index;
                index++;
                while (index < buffer.length && buffer[index] >= '0'
                    && buffer[index] <= '9') {
                    index++;
                }
                String str = new String(buffer, start, index-start);
                return ((long)Integer.parseInt(str)) * 1024;
            }
            index++;
        }
        return 0;
    }

	/**
	 * Values in megabytes; DalvikTotal is the maximum Java heap and DalvikKeep is the heap
	 * currently reserved.
	 */
	public class MemoryData{
		public float TotalUse;
		public float Threshold;
		public boolean IsMemoryOver;
		public boolean IsDarvikOver;
		public float DalvikTotal;
		public float DalvikKeep;
	}

	/**
	 * buffer_size is in megabytes and is subtracted from the share of physical memory allowed by
	 * threshold_use_ratio.
	 */
	public MemoryData getMemoryInfo(Activity act,int buffer_size,float threshold_use_ratio,float threshold_darvik_ratio){
	  MemoryData data = new MemoryData();
      ActivityManager am = (ActivityManager)act.getSystemService(act.ACTIVITY_SERVICE);
      ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
      am.getMemoryInfo(mi);
      int[] pids = new int[1];
      pids[0] = android.os.Process.myPid();
      android.os.Debug.MemoryInfo[] dmi = am.getProcessMemoryInfo(pids);
      
      {
    	  MemoryTotals totals = getMemoryTotals();
    	  // getTotalPss is in kB, so dividing by 1024 gives megabytes.
    	  data.TotalUse = (float)dmi[0].getTotalPss() / 1024;
    	  // Example: MemTotal 2000 MB, ratio 0.5 and buffer_size 100 give a threshold of 900; a
    	  // PSS of 950 MB then sets IsMemoryOver.
    	  data.Threshold = totals.MemTotal * threshold_use_ratio - buffer_size;
    	  data.IsMemoryOver = data.TotalUse > data.Threshold;


		  data.DalvikTotal = (float) (Runtime.getRuntime().maxMemory()  / 1024) / 1024;
		  data.DalvikKeep  = (float) (Runtime.getRuntime().totalMemory()/ 1024) / 1024;
      	  // Example: a maximum of 256 MB and a reserved heap of 192 MB give 0.75, which exceeds a
      	  // ratio of 0.7.
      	  data.IsDarvikOver = data.DalvikKeep / data.DalvikTotal > threshold_darvik_ratio;
      }
      return data;
	}

	/**
	 * Keeps allocating buffers of buffer_size megabytes until allocation throws, logging one row
	 * before each allocation, so the last logged row shows the state just before failure.
	 */
	public void outputMemoryinfo(Activity act,int buffer_size){
	  List<byte[]> bb = new ArrayList<byte[]>();
      try {
	        // Read once before the loop, so the /proc/meminfo columns repeat the same values on
	        // every row.
	        MemoryTotals totals = getMemoryTotals();
	        Log.d("MemoryInfo","Header:buffer_size, availMem, threshold, lowMemory, TotalPrivate, TotalPss, TotalShared, native:total, native:used, native:free, dalvik:total, dalvik:keep, dalvik:used, dalvik:free,ActiveFree,InActiveFree,MemFree,MemCache,Active,InActive,MemTotal,");
    	  while(true){
	        ActivityManager am = (ActivityManager)act.getSystemService(act.ACTIVITY_SERVICE);
	        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	        am.getMemoryInfo(mi);
	        int[] pids = new int[1];
	        pids[0] = android.os.Process.myPid();
	        android.os.Debug.MemoryInfo[] dmi = am.getProcessMemoryInfo(pids);
	        {
	          // The first column is the number of buffers held so far; times buffer_size, it gives
	          // the megabytes this loop holds.
	          Log.i("MemoryInfo",
	        		  "Data:"+bb.size()+","
		              +String.format("%.2f",(float)mi.availMem / 1048576L)+","
		              +String.format("%.2f",(float)mi.threshold / 1048576L)+","
		              +mi.lowMemory+","
		              +String.format("%.2f",(float)dmi[0].getTotalPrivateDirty() / 1024) +","
		              +String.format("%.2f",(float)dmi[0].getTotalPss() / 1024) +","
		              +String.format("%.2f",(float)dmi[0].getTotalSharedDirty() / 1024) +","
		              +String.format("%.2f",(float)Debug.getNativeHeapSize() / 1048576L) +","
		              +String.format("%.2f",(float)Debug.getNativeHeapAllocatedSize() / 1048576L) +","
		              +String.format("%.2f",(float)Debug.getNativeHeapFreeSize() / 1048576L) +","
		              +String.format("%.2f",(float)Runtime.getRuntime().maxMemory() / 1048576L) +","
		              +String.format("%.2f",(float)Runtime.getRuntime().totalMemory() / 1048576L) +","
		              +String.format("%.2f",(float)(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576L) +","
		              +String.format("%.2f",(float)Runtime.getRuntime().freeMemory() / 1048576L) +","
		              +String.format("%.2f",totals.ActiveTotal + totals.MemFree) +","
		              +String.format("%.2f",totals.InActiveTotal + totals.MemFree) +","
		              +String.format("%.2f",totals.MemFree) +","
		              +String.format("%.2f",totals.MemCache) +","
		              +String.format("%.2f",totals.ActiveTotal) +","
		              +String.format("%.2f",totals.InActiveTotal) +","
		              +String.format("%.2f",totals.MemTotal) +","
	          );
	        }
	        // Each buffer is kept in the list so it cannot be collected, which makes memory use
	        // grow with every pass.
	        bb.add(new byte[1024 * 1024 * buffer_size]);
    	  }
      }catch (Throwable e) {
    	  // OutOfMemoryError, the usual way out of the loop, is not an Exception.
    	  Log.d("MemoryInfo","excepton:"+e.getMessage());
      }
    }
}
