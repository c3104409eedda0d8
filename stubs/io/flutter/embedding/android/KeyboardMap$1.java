// Stand-in for one of Flutter's keyboard maps (a key-code to key-code table).
package io.flutter.embedding.android;

import java.util.HashMap;

/**
 * Empty in this stub; Flutter's map is filled with its key-code entries.
 */
public class KeyboardMap$1 extends HashMap<Long, Long> {
}
