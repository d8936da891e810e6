package com.raldera.offshore.xray;

import android.content.Context;
import android.net.Uri;

public class UriToUrl {

    /** Deletes the row at the content uri, such as the empty MediaStore row of a cancelled capture. */
    public static void deleteUri(Context context, Uri uri) {
        context.getContentResolver().delete(uri, null, null);
    }
}
