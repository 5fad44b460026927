/*
 * Stand-in for org.cmc.music.util.MyMap of MyID3 (not served by a Maven repository): a plain map.
 */
package org.cmc.music.util;

import java.util.HashMap;

public class MyMap extends HashMap {
}
