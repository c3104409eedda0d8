/*
 * Sends Parceler-wrapped objects through real Parcels. The cases are a web module and its source
 * info sent by openModule, a null source, and an object written twice in one parcel. throughParcel
 * writes an intent to a parcel and reads a copy back, so extras are really unmarshalled rather
 * than passed by reference. The tests fix which fields survive, which come back null, and that
 * shared IdentityCollections restore a repeated object as one instance.
 */
package parcel;

import android.content.Intent;
import android.os.Parcel;

import com.albelix.mfClass.model.VideoContent;
import com.albelix.mfClass.model.VideoContent$$Parcelable;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.SourceInfo;
import com.albelix.utils.SourceInfo$$Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.InjectionUtil;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.parceler.IdentityCollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParcelUtilsTest {

    /**
     * The parcel is rewound before the read and recycled after it. The copy is given this class's
     * loader so the Parcelable classes in its extras can be found when they are unparcelled.
     */
    private static Intent throughParcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(ParcelUtilsTest.class.getClassLoader());
        return copy;
    }

    @Test
    public void openedModuleAndSourceComeBackFromTheIntent() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        WebModule module = new WebModule();
        module.id = 13;
        module.type = Module.ModuleType.WEB_VIEW;
        module.identityProviderId = 4;
        module.setWebViewUrl("https://example.com/hours");
        SourceInfo source = new SourceInfo();
        source.setSourceId("msg-1");
        source.setClubId("7");
        activity.openModule(module, null, source, false);
        // openModule records the intent for the next screen. The shadow hands that intent back,
        // and it goes through a parcel before anything is read from it.
        Intent sent = throughParcel(shadowOf(activity).getNextStartedActivity());

        Module opened = ParcelUtils.unwrap(sent.getParcelableExtra("Module_PARCEL_KEY"));
        assertEquals(13, opened.id);
        assertEquals(Module.ModuleType.WEB_VIEW, opened.type);
        // providerId and loginSettings were never set, so they come back null, while
        // identityProviderId keeps its value of 4.
        assertNull(opened.providerId);
        assertEquals(Integer.valueOf(4), opened.identityProviderId);
        assertNull(opened.loginSettings);
        SourceInfo from = ParcelUtils.unwrap(sent.getParcelableExtra("SourceInfo_PARCEL_KEY"));
        assertEquals("msg-1", from.getSourceId());
        // sourceType was never set and comes back null rather than a default number.
        assertNull(from.getSourceType());
        assertEquals("7", from.getClubId());

        // Parcels.wrap of the WebModule keeps its subclass and web URL. ParcelUtils.wrap of a null
        // SourceInfo gives a parcelable that unwraps to null.
        Intent web = throughParcel(new Intent().putExtra("m", Parcels.wrap(module)).putExtra("s", ParcelUtils.wrap(SourceInfo.class, null)));
        assertEquals("https://example.com/hours", ((WebModule) Parcels.unwrap(web.getParcelableExtra("m"))).getWebViewUrl());
        assertNull(ParcelUtils.unwrap(web.getParcelableExtra("s")));
    }

    @Test
    public void anInstanceWrittenTwiceIsReadBackAsOne() {
        VideoContent video = new VideoContent();
        // webUrl is set and later read by reflection through InjectionUtil.
        InjectionUtil.setField(VideoContent.class, video, "webUrl", "https://example.com/v");
        SourceInfo source = new SourceInfo();
        source.setSourceType(2);
        Parcel parcel = Parcel.obtain();
        // One collection spans all three writes and another spans all three reads. That shared
        // bookkeeping is what lets the third read return the same object as the first.
        IdentityCollection written = new IdentityCollection();
        VideoContent$$Parcelable.write(video, parcel, 0, written);
        SourceInfo$$Parcelable.write(source, parcel, 0, written);
        VideoContent$$Parcelable.write(video, parcel, 0, written);
        parcel.setDataPosition(0);
        IdentityCollection read = new IdentityCollection();
        VideoContent first = VideoContent$$Parcelable.read(parcel, read);
        SourceInfo info = SourceInfo$$Parcelable.read(parcel, read);
        VideoContent again = VideoContent$$Parcelable.read(parcel, read);
        parcel.recycle();
        // The read copy is a new object, yet both reads of video give the same instance. The
        // SourceInfo written between them still reads back correctly.
        assertNotSame(video, first);
        assertSame(first, again);
        assertEquals("https://example.com/v", InjectionUtil.getField(String.class, VideoContent.class, first, "webUrl"));
        assertEquals(Integer.valueOf(2), info.getSourceType());
    }
}
