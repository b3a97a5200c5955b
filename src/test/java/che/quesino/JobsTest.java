package che.quesino;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menu opened from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	static String query(String sql) {
		SQLiteDatabase db = new UsuariosSQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		String value = DatabaseUtils.stringForQuery(db, sql, null);
		db.close();
		return value;
	}

	/** Hits/questions lives jokers of topic 1, as saved. */
	static String saved() {
		return query("SELECT nota || '/' || pre || ' ' || vid || ' ' || com FROM cursos WHERE curso = 1");
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void menuOpensFromLauncherOnShippedData() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("che.quesino");
		Ppal shown = Robolectric.buildActivity(Ppal.class, launch).setup().get();
		assertEquals(Ppal.class.getName(), launch.getComponent().getClassName());
		assertEquals("0/0", text(shown, R.id.button1));
		assertEquals("LEVEL  1", text(shown, R.id.button10));
		assertEquals("8", query("SELECT count(*) FROM plantas WHERE mat = 1 AND ya = 0"));
		assertEquals("0/0 4 4", saved());
	}
}
