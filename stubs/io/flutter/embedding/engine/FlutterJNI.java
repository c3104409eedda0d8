// Stand-in for Flutter's FlutterJNI: the engine answers these code-point questions from ICU
// properties, and so does this stand-in, without an engine.
package io.flutter.embedding.engine;

import android.icu.lang.UCharacter;
import android.icu.lang.UProperty;

public class FlutterJNI {
    public boolean isCodePointEmoji(int codePoint) {
        return UCharacter.hasBinaryProperty(codePoint, UProperty.EMOJI);
    }

    public boolean isCodePointEmojiModifier(int codePoint) {
        return UCharacter.hasBinaryProperty(codePoint, UProperty.EMOJI_MODIFIER);
    }

    public boolean isCodePointRegionalIndicator(int codePoint) {
        return UCharacter.hasBinaryProperty(codePoint, UProperty.REGIONAL_INDICATOR);
    }

    public boolean isCodePointVariantSelector(int codePoint) {
        return UCharacter.hasBinaryProperty(codePoint, UProperty.VARIATION_SELECTOR);
    }
}
