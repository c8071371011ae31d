/*
 * Drives ConvertedFileActivity as it is opened after a conversion. A GPX file is written to the
 * app's output directory, and the activity receives the source type, target type and path as
 * extras. The test checks three things: the heading built from the two types, that Share launches
 * a chooser wrapping an ACTION_SEND whose stream is the FileProvider URI of that file, and that
 * Back to home starts MainActivity and finishes the activity.
 */
package com.lanlenor.kmlconverter.activity.convertedfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import com.lanlenor.kmlconverter.R;
import com.lanlenor.kmlconverter.activity.home.MainActivity;
import com.lanlenor.kmlconverter.utils.Constant;
import com.lanlenor.kmlconverter.utils.Utils;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConvertedFileActivityTest {
    @Test
    public void tellsWhatWasConvertedSharesTheFileAndGoesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file is placed under the directory Utils.createDirIfNotExists returns, because
        // FileProvider.getUriForFile throws for files outside the provider's configured paths.
        File f = Files.writeString(new File(Utils.createDirIfNotExists(), "route_Kml_1.gpx").toPath(), "<gpx/>").toFile();
        Constant.Companion c = Constant.Companion;
        // As PreviewMapActivity hands over a converted file.
        Intent i = new Intent(app, ConvertedFileActivity.class).putExtra(c.getFILE_TYPE(), "kml").putExtra(c.getCONVERT_TYPE(), "gpx").putExtra(c.getFILE_PATH_I(), f.getPath());
        ConvertedFileActivity a = Robolectric.buildActivity(ConvertedFileActivity.class, i).setup().get();
        // Both type extras show upper-cased in the heading: "kml" becomes KML and "gpx" becomes
        // GPX.
        assertEquals("Your KML file converted to GPX Format", a.<TextView>findViewById(R.id.tvFileConvertedTo).getText().toString());

        a.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The authority is the package name plus ".provider", so the expected URI is computed
        // through FileProvider rather than written out.
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", f), send.getParcelableExtra(Intent.EXTRA_STREAM));

        a.findViewById(R.id.btnBackToHome).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
