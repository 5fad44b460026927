package host;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/**
 * Stand-in for the device's equalizer effect (a host part, like the media store): Robolectric's
 * equalizer reports no presets, this one reports a phone's usual five. Registered for the launcher
 * and every test in src/test/resources/robolectric.properties.
 */
@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {

    public static final String[] PRESETS = {"Normal", "Classical", "Jazz", "Pop", "Rock"};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
        if (key.getInt(0) == Equalizer.PARAM_GET_NUM_OF_PRESETS) {
            return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(0, (short) PRESETS.length));
        }
        if (key.getInt(0) == Equalizer.PARAM_GET_PRESET_NAME) {
            return Optional.of(ByteBuffer.wrap((PRESETS[key.getInt(4)] + "\0").getBytes()));
        }
        return super.getDefaultParameter(parameter);
    }
}
