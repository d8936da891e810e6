/*
 * Gives a rough memory budget in megabytes from the process heap class.
 */
package com.raldera.offshore.xray;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryManagement {

    public static float free(Context context) {
        ActivityManager activityManager=(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        float class_heap_size=activityManager.getMemoryClass();
        // Subtracts 24 MB and floors the result at 1: a class of 64 gives 40, and a class of 16
        // gives 1.
        class_heap_size=class_heap_size-24;
        if(class_heap_size<1){
            class_heap_size=1;
        }

        return(class_heap_size < 1) ? 1 : class_heap_size;
    }
}
