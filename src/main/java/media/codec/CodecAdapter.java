/*
 * Serves as one adapter for three unrelated callbacks: a JSON parser that defers to
 * JsonUtils.readValue, a codec score function for MediaCodecUtil ranking, and a creator that
 * rebuilds a Tracks.Group from a Bundle. The methods share no state, so one instance can fill all
 * three roles.
 */
package media.codec;

import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import json.JsonUtils;

import source.ParsedBundle;

import java.io.IOException;
import java.util.regex.Pattern;

import platform.MediaUtil;

public final class CodecAdapter implements Bundleable.Creator, MediaCodecUtil.ScoreProvider, JsonUtils.Parser {
    /**
     * Appends the five parts in order and returns the builder so callers can keep appending; for
     * example ("track", 3, "/", 7, "]") gives "track3/7]".
     */
    public static StringBuilder buildLabel(String prefix, int count, String middle, int id, String suffix) {
        return new StringBuilder(prefix).append(count).append(middle).append(id).append(suffix);
    }

    @Override // json.JsonUtils.Parser
    public Object parse(JsonReader jsonReader) throws IOException {
        return JsonUtils.readValue(jsonReader);
    }

    @Override // com.google.android.exoplayer2.mediacodec.MediaCodecUtil.ScoreProvider
    public int getScore(Object obj) {
        MediaCodecInfo codecInfo = (MediaCodecInfo) obj;
        Pattern pattern = MediaCodecUtil.a;
        String str = codecInfo.a;
        // Names with either prefix score 1 and so rank above every other codec.
        if (str.startsWith("OMX.google") || str.startsWith("c2.android")) {
            return 1;
        }
        // Only below SDK 26 does that exact decoder name score -1. On SDK 25 it gives -1, while on
        // SDK 26 or later, and for any other name, the score is 0.
        return (MediaUtil.SDK_INT >= 26 || !str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? 0 : -1;
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        Bundle bundle2 = bundle.getBundle(Tracks.Group.x);
        // Throws NullPointerException when the nested bundle is absent, rather than passing null
        // on.
        bundle2.getClass();
        ParsedBundle parsedBundle = (ParsedBundle) ParsedBundle.CREATOR.fromBundle(bundle2);
        int[] intArray = bundle.getIntArray(Tracks.Group.y);
        // Missing arrays default to one zero or false entry per track of the parsed group, so
        // their length always matches the group.
        if (intArray == null) {
            intArray = new int[parsedBundle.length];
        }
        boolean[] booleanArray = bundle.getBooleanArray(Tracks.Group.z);
        if (booleanArray == null) {
            booleanArray = new boolean[parsedBundle.length];
        }
        // The flag read under key A defaults to false when the bundle lacks it.
        return new Tracks.Group(parsedBundle, bundle.getBoolean(Tracks.Group.A, false), intArray, booleanArray);
    }
}
