/*
 * Stand-in for the codec query class of a screen recorder library that the app calls but that is
 * not served by Maven Central. Written from its caller (LauncherAppActivity's codec report): it
 * answers from the device's MediaCodecList for the H.264 ("video/avc") encoders, and copes with a
 * device that lists no codecs.
 */
package com.hbisoft.hbrecorder;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class HBRecorderCodecInfo {
    private static final String MIME = "video/avc";
    private static final int FRAME_RATE = 30;

    public Context context;

    /** The callers always pass 4; no member reads it. */
    public HBRecorderCodecInfo(int unused) {
    }

    /** Width and height in pixels. */
    public static final class Size {
        public final int width;
        public final int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** The display size, the largest size a screen recording is made at. */
    public Size getMaxSupportedSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }

    private static MediaCodecInfo[] encoders() {
        ArrayList<MediaCodecInfo> list = new ArrayList<>();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                list.add(info);
            }
        }
        return list.toArray(new MediaCodecInfo[0]);
    }

    private static MediaCodecInfo defaultCodec() {
        for (MediaCodecInfo info : encoders()) {
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(MIME)) {
                    return info;
                }
            }
        }
        return null;
    }

    private static MediaCodecInfo.VideoCapabilities capabilities() {
        MediaCodecInfo info = defaultCodec();
        return info == null ? null : info.getCapabilitiesForType(MIME).getVideoCapabilities();
    }

    public static boolean isMimeTypeSupported() {
        return defaultCodec() != null;
    }

    public static String defaultEncoder() {
        MediaCodecInfo info = defaultCodec();
        return info == null ? null : info.getName();
    }

    public static boolean isSizeAndFramerateSupported(int width, int height) {
        MediaCodecInfo.VideoCapabilities caps = capabilities();
        return caps != null && caps.areSizeAndRateSupported(width, height, FRAME_RATE);
    }

    public static double getMaxFrameRate(int width, int height) {
        MediaCodecInfo.VideoCapabilities caps = capabilities();
        try {
            return caps == null ? 0 : caps.getSupportedFrameRatesFor(width, height).getUpper();
        } catch (IllegalArgumentException unsupportedSize) {
            return 0;
        }
    }

    public static int getMaxBitrate() {
        MediaCodecInfo.VideoCapabilities caps = capabilities();
        return caps == null ? 0 : caps.getBitrateRange().getUpper();
    }

    public static boolean isSizeSupported(int width, int height) {
        MediaCodecInfo.VideoCapabilities caps = capabilities();
        return caps != null && caps.isSizeSupported(width, height);
    }

    /** The MediaRecorder output format that holds the default encoder's video, "DEFAULT" when none. */
    public static String getDefaultFormat() {
        return isMimeTypeSupported() ? formatOf(MIME) : "DEFAULT";
    }

    private static String formatOf(String mime) {
        switch (mime.toLowerCase()) {
            case "video/avc":
            case "video/hevc":
            case "video/mp4v-es":
                return "MPEG_4";
            case "video/3gpp":
                return "THREE_GPP";
            case "video/x-vnd.on2.vp8":
                return "WEBM";
            default:
                return null;
        }
    }

    private static Map<String, String> encodersOf(String kind) {
        Map<String, String> map = new LinkedHashMap<>();
        for (MediaCodecInfo info : encoders()) {
            for (String type : info.getSupportedTypes()) {
                if (type.startsWith(kind)) {
                    map.put(info.getName(), type);
                }
            }
        }
        return map;
    }

    public Map<String, String> getVideoEncoders() {
        return encodersOf("video/");
    }

    public Map<String, String> getAudioEncoders() {
        return encodersOf("audio/");
    }

    /** The output formats that can hold a video of one of the encoders. */
    public ArrayList<String> getVideoFormats() {
        ArrayList<String> formats = new ArrayList<>();
        for (String mime : getVideoEncoders().values()) {
            String format = formatOf(mime);
            if (format != null && !formats.contains(format)) {
                formats.add(format);
            }
        }
        return formats;
    }
}
