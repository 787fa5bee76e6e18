package app.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import dalvik.system.DelegateLastClassLoader;

/**
 * Static helpers only. Being abstract, the class cannot be instantiated directly.
 */
public abstract class MediaFrameUtils {

    /**
     * Extracts a frame from a video file or stream at a specified size.
     * Uses OPTION_CLOSEST_SYNC to retrieve the sync frame closest to the requested time.
     *
     * @param retriever The MediaMetadataRetriever instance to read the frame from.
     * @param targetWidth The desired width for the scaled bitmap.
     * @param targetHeight The desired height for the scaled bitmap.
     * @return A scaled Bitmap object of the frame, or null if extraction fails.
     */
    public static Bitmap extractScaledFrame(MediaMetadataRetriever retriever, int targetWidth, int targetHeight) {
        return retriever.getScaledFrameAtTime(
                0L, // Extract the frame at time 0
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                targetWidth,
                targetHeight
        );
    }

    /**
     * The parameter order is the reverse of the constructor's. Delegate-last lookup searches
     * dexPath before parent, so a class present in both resolves to the dex copy.
     */
    public static DelegateLastClassLoader createDelegateClassLoader(ClassLoader parent, String dexPath) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void doNothing() {}
}
