/*
 * Stand-in for org.cmc.music.metadata.MusicMetadataSet of MyID3 (not served by a Maven
 * repository): the tags read from a file, merged into one set of values.
 */
package org.cmc.music.metadata;

public class MusicMetadataSet {

    private final MusicMetadata simplified;

    public MusicMetadataSet(MusicMetadata simplified) {
        this.simplified = simplified;
    }

    public MusicMetadata getSimplified() {
        return simplified;
    }
}
