/*
 * Drives the quiz app through Robolectric. Each test opens the menu activity, presses PLAY to
 * build the game activity from the intent the menu fired, then clicks buttons and moves the main
 * looper's clock forward. It checks screen texts, background drawables and the rows of the SQLite
 * database. The helpers open a writable database for every statement and close it, so checks read
 * what the app has stored. Tests that need earlier progress write it with save or sql before play,
 * so that the menu and the game read it when they are created.
 */
package che.quesino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** One test for each job of the menu and the game, then the rules those jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * Kept in a field so that tests can still click the menu after the game is built, and can
	 * drive its lifecycle to make it reload.
	 */
	ActivityController<Ppal> menu;

	/**
	 * Ppal.Sonido is static and outlives a test, so it is put back to 0 after each one; 0 is the
	 * value under which the game plays its sounds.
	 */
	@After
	public void resetSound() {
		Ppal.Sonido = 0;
	}

	/**
	 * stringForQuery returns the first column of the first row as text, so counts compare as
	 * strings such as "8".
	 */
	static String query(String sql) {
		SQLiteDatabase db = new UsuariosSQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		String value = DatabaseUtils.stringForQuery(db, sql, null);
		db.close();
		return value;
	}

	/** Hits/questions lives jokers of topic 1, as saved. */
	static String saved() {
		// Gives text such as "1/1 3 4": 1 hit of 1 question, 3 lives and 4 jokers; fresh data
		// reads "0/0 4 4".
		return query("SELECT nota || '/' || pre || ' ' || vid || ' ' || com FROM cursos WHERE curso = 1");
	}

	/**
	 * The values fill the ? placeholders in order.
	 */
	static void sql(String sql, Object... values) {
		SQLiteDatabase db = new UsuariosSQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.execSQL(sql, values);
		db.close();
	}

	/**
	 * Only the row of topic 1 is changed.
	 */
	static void save(int nota, int pre, int vid, int com) {
		sql("UPDATE cursos SET nota = ?, pre = ?, vid = ?, com = ? WHERE curso = 1", nota, pre, vid, com);
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int drawable(android.app.Activity activity, int id) {
		// The shadow reports the resource the background was inflated from, so results compare
		// with R.drawable ids.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Clicks the first view whose text matches label; found.get(0) throws if no view matches.
	 */
	static void click(android.app.Activity activity, String label) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/**
	 * Idling after the click runs the work the button posted before the test checks anything.
	 */
	static void answer(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Moves the paused clock forward, so the countdown's scheduled ticks run.
	 */
	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	void openMenu() {
		menu = Robolectric.buildActivity(Ppal.class).setup();
	}

	/** Opens the menu and presses PLAY, as a user does. */
	Juego play() {
		openMenu();
		click(menu.get(), "PLAY");
		// Robolectric records the started intent but does not launch it, so the next line builds
		// the game from that intent.
		Intent started = shadowOf(menu.get()).getNextStartedActivity();
		return Robolectric.buildActivity(Juego.class, started).setup().get();
	}

	static void answer(Juego game, boolean right) {
		// Comparing the two booleans picks the button: button2 is treated as right when Respuesta
		// is 1. So right=false with Respuesta 1 clicks button3.
		game.findViewById((game.Respuesta == 1) == right ? R.id.button2 : R.id.button3).performClick();
	}

	@Test
	public void menuOpensFromLauncherOnShippedData() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("che.quesino");
		Ppal shown = Robolectric.buildActivity(Ppal.class, launch).setup().get();
		assertEquals(Ppal.class.getName(), launch.getComponent().getClassName());
		assertEquals("0/0", text(shown, R.id.button1));
		assertEquals("LEVEL  1", text(shown, R.id.button10));
		// Eight questions of topic 1 start unasked.
		assertEquals("8", query("SELECT count(*) FROM plantas WHERE mat = 1 AND ya = 0"));
		assertEquals("0/0 4 4", saved());
	}

	@Test
	public void soundTogglesAndSilencesTheGame() {
		Juego game = play();
		click(menu.get(), "SOUND");
		assertEquals(1, Ppal.Sonido);
		assertEquals(R.drawable.sonon, drawable(menu.get(), R.id.button2));
		// The SOUND press has made Sonido 1, so the right answer plays no bottle sound.
		answer(game, true);
		assertFalse(shadowOf(game.soundPool).wasResourcePlayed(R.raw.botella));

		click(menu.get(), "SOUND");
		assertEquals(0, Ppal.Sonido);
		assertEquals(R.drawable.sonoff, drawable(menu.get(), R.id.button2));
		// button110 draws the next question, so the second answer has one to hit.
		game.findViewById(R.id.button110).performClick();
		answer(game, true);
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.botella));
	}

	@Test
	public void resetAsksThenClearsAllRatings() {
		openMenu();
		save(20, 30, 1, 0);
		sql("UPDATE plantas SET ya = 1");
		click(menu.get(), "RESET");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("DELETE ALL RATINGS?", shadowOf(dialog).getTitle().toString());
		answer(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("20/30 1 0", saved());

		click(menu.get(), "RESET");
		answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("0/0 4 4", saved());
		assertEquals("0", query("SELECT count(*) FROM plantas WHERE ya = 1"));
		assertEquals("0/0", text(menu.get(), R.id.button1));
		assertEquals("LEVEL  1", text(menu.get(), R.id.button10));
	}

	@Test
	public void playShowsAnUnaskedQuestionAndStartsTheCountdown() {
		Juego game = play();
		assertEquals("LEVEL 1", text(game, R.id.textView3));
		assertEquals("0/1", text(game, R.id.button1));
		assertEquals("4", text(game, R.id.jocker));
		assertEquals(R.drawable.vida, drawable(game, R.id.imageView4));
		// After play, exactly one question is marked asked, and its cod names the string resources
		// p<cod> and r<cod>.
		String cod = query("SELECT cod FROM plantas WHERE ya = 1");
		int question = game.getResources().getIdentifier("p" + cod, "string", "che.quesino");
		assertEquals(game.getString(question), text(game, R.id.pregunta));
		idle(1);
		// One second into the countdown the field reads " 15" or " 14", depending on when the
		// first tick lands.
		assertTrue(text(game, R.id.tiempo).matches(" 1[45]"));
	}

	@Test
	public void answeringScoresOrCostsALifeAndShowsTheAnswer() {
		Juego game = play();
		String cod = query("SELECT cod FROM plantas WHERE ya = 1");
		answer(game, true);
		assertEquals("1/1", text(game, R.id.button1));
		assertEquals(View.VISIBLE, game.findViewById(R.id.respuesta).getVisibility());
		int reply = game.getResources().getIdentifier("r" + cod, "string", "che.quesino");
		assertEquals(game.getString(reply), text(game, R.id.textView100));
		assertFalse(game.findViewById(R.id.button2).isEnabled());
		assertFalse(game.findViewById(R.id.jocker).isEnabled());
		// Twenty seconds pass with nothing saved, so the countdown stopped at the answer and the
		// score waits for the next press.
		idle(20);
		assertEquals("0/0 4 4", saved());

		game.findViewById(R.id.button110).performClick();
		// A wrong answer writes the lost life at once, on top of the 1/1 that the next press
		// saved.
		answer(game, false);
		assertEquals(R.drawable.vida2, drawable(game, R.id.imageView4));
		assertEquals("1/1 3 4", saved());
	}

	@Test
	public void nextSavesTheScoreAndDrawsAnotherQuestion() {
		Juego game = play();
		answer(game, true);
		String first = text(game, R.id.pregunta);
		game.findViewById(R.id.button110).performClick();
		assertEquals(View.INVISIBLE, game.findViewById(R.id.respuesta).getVisibility());
		assertEquals("1/1 4 4", saved());
		assertEquals("2", query("SELECT count(*) FROM plantas WHERE ya = 1"));
		assertNotEquals(first, text(game, R.id.pregunta));
		assertTrue(game.findViewById(R.id.button2).isEnabled());
	}

	@Test
	public void jokerCountsAHitAndDrawsANewQuestion() {
		Juego game = play();
		game.findViewById(R.id.jocker).performClick();
		assertEquals("1/1", text(game, R.id.button1));
		assertEquals("3", text(game, R.id.jocker));
		// The screen counts the joker as a hit, but only the spent joker is saved; the score is
		// stored later.
		assertEquals("0/0 4 3", saved());
		assertEquals("2", query("SELECT count(*) FROM plantas WHERE ya = 1"));
	}

	@Test
	public void timeoutCostsALifeAndShowsTheAnswer() {
		Juego game = play();
		// At level 1 nothing is lost after 15 seconds, and the time runs out within the 16th.
		idle(15);
		assertEquals("0/0 4 4", saved());
		idle(1);
		assertEquals("0", text(game, R.id.tiempo));
		assertEquals("0/1 3 4", saved());
		assertEquals(R.drawable.vida2, drawable(game, R.id.imageView4));
		assertEquals(View.VISIBLE, game.findViewById(R.id.respuesta).getVisibility());
	}

	@Test
	public void exitButtonResetsTheTopicAndTheMenuShowsIt() {
		// 20 hits of 30 questions show as level 2 on the menu when play opens it.
		save(20, 30, 1, 0);
		sql("UPDATE plantas SET ya = 1");
		Juego game = play();
		assertEquals("LEVEL  2", text(menu.get(), R.id.button10));
		// Stopping the menu as the game covers it lets the later restart make it read the database
		// again.
		menu.pause().stop();
		game.findViewById(R.id.button6).performClick();
		assertTrue(game.isFinishing());
		assertEquals("0/0 4 4", saved());
		assertEquals("0", query("SELECT count(*) FROM plantas WHERE ya = 1"));
		menu.restart().start().resume();
		assertEquals("0/0", text(menu.get(), R.id.button1));
		assertEquals("LEVEL  1", text(menu.get(), R.id.button10));
	}

	static void backKey(Juego game, int which) {
		// Calls onKeyUp directly, as a back press would, and expects the EXIT dialog.
		game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("EXIT", shadowOf(dialog).getTitle().toString());
		answer(dialog, which);
	}

	@Test
	public void backKeyAsksBeforeLeavingAndKeepsProgress() {
		Juego game = play();
		answer(game, true);
		backKey(game, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		backKey(game, AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		assertEquals("1/1 4 4", saved());
		assertEquals("1", query("SELECT count(*) FROM plantas WHERE ya = 1"));
	}

	@Test
	public void outOfQuestionsLeavesOnlyExit() {
		sql("UPDATE plantas SET ya = 1");
		Juego game = play();
		assertEquals(View.VISIBLE, game.findViewById(R.id.button6).getVisibility());
		assertFalse(game.findViewById(R.id.button2).isEnabled());
		assertFalse(game.findViewById(R.id.button3).isEnabled());
		assertFalse(game.findViewById(R.id.jocker).isEnabled());
		assertEquals("", text(game, R.id.pregunta));
		idle(20);
		assertEquals("0/0 4 4", saved());
		assertEquals(View.INVISIBLE, game.findViewById(R.id.respuesta).getVisibility());
	}

	// The rules the jobs rest on.

	@Test
	public void levelBoundsSetTheLevelAndTheCountdown() {
		// 15 of 15 is still level 1, and the right answer that makes 16 shows level 2.
		save(15, 15, 4, 4);
		Juego game = play();
		assertEquals("LEVEL  1", text(menu.get(), R.id.button10));
		assertEquals("LEVEL 1", text(game, R.id.textView3));
		answer(game, true);
		assertEquals("LEVEL 2", text(game, R.id.textView3));
		game.findViewById(R.id.button110).performClick();
		menu.pause().stop().restart().start().resume();
		assertEquals("LEVEL  2", text(menu.get(), R.id.button10));

		// 451 of 451 shows level 31, where the countdown is shorter: nothing is lost after 6
		// seconds, and a life and a question are saved after 7.
		save(451, 451, 4, 4);
		game = play();
		assertEquals("LEVEL  31", text(menu.get(), R.id.button10));
		assertEquals("LEVEL 31", text(game, R.id.textView3));
		idle(6);
		assertEquals("451/451 4 4", saved());
		idle(1);
		assertEquals("451/452 3 4", saved());
	}

	@Test
	public void milestoneBringsBackALifeAndAJokerUpToFour() {
		// The right answer reaching 50 hits raises lives and jokers from 2 to 3 and saves the
		// score at once.
		save(49, 49, 2, 2);
		Juego game = play();
		answer(game, true);
		assertEquals("50/50 3 3", saved());
		assertEquals("3", text(game, R.id.jocker));
		assertEquals(R.drawable.vida, drawable(game, R.id.imageView3));

		// With four of each, the same answer adds nothing and saves nothing, so the row keeps
		// 49/49.
		save(49, 49, 4, 4);
		game = play();
		answer(game, true);
		assertEquals("49/49 4 4", saved());
		assertEquals("4", text(game, R.id.jocker));
	}

	@Test
	public void gameEndsOnlyOnceLivesAreBelowZero() {
		// One life left: the first wrong answer brings it to zero and play goes on.
		save(3, 5, 1, 4);
		Juego game = play();
		answer(game, false);
		game.findViewById(R.id.button110).performClick();
		assertEquals(View.INVISIBLE, game.findViewById(R.id.button6).getVisibility());
		assertNotEquals("", text(game, R.id.pregunta));

		// The second wrong answer takes lives below zero, which ends the game and puts the topic
		// back to fresh data.
		answer(game, false);
		game.findViewById(R.id.button110).performClick();
		assertEquals(View.VISIBLE, game.findViewById(R.id.button6).getVisibility());
		assertEquals("", text(game, R.id.pregunta));
		assertEquals("0/0 4 4", saved());
		assertEquals("0", query("SELECT count(*) FROM plantas WHERE ya = 1"));
	}

	@Test
	public void backKeyResetsAfterALostGameOrAtFiveHundredQuestions() {
		// Zero lives and a wrong answer lose the game, so a back press resets the topic.
		save(3, 5, 0, 4);
		Juego game = play();
		answer(game, false);
		game.findViewById(R.id.button110).performClick();
		backKey(game, AlertDialog.BUTTON_POSITIVE);
		assertEquals("0/0 4 4", saved());

		// At 499 questions, play shows the 500th, and leaving by back resets the topic and every
		// asked mark.
		save(300, 499, 2, 1);
		game = play();
		backKey(game, AlertDialog.BUTTON_POSITIVE);
		assertEquals("0/0 4 4", saved());
		assertEquals("0", query("SELECT count(*) FROM plantas WHERE ya = 1"));
	}

	@Test
	public void resumedGameRestoresSavedScoreLivesAndJokers() {
		// Saved 7 of 9 shows as 7/10, since the question now shown is counted; two lives leave the
		// second icon on and the third off.
		save(7, 9, 2, 1);
		Juego game = play();
		assertEquals("7/10", text(game, R.id.button1));
		assertEquals("1", text(game, R.id.jocker));
		assertEquals(R.drawable.vida, drawable(game, R.id.imageView2));
		assertEquals(R.drawable.vida2, drawable(game, R.id.imageView3));
	}

	@Test
	public void askedQuestionsAreNeverDrawnAgain() {
		// Only cod 5 is left unasked, so the draw can only give p5.
		sql("UPDATE plantas SET ya = 1 WHERE cod <> '5'");
		Juego game = play();
		assertEquals(game.getString(R.string.p5), text(game, R.id.pregunta));
	}

	@Test
	public void lastJokerTurnsTheButtonOff() {
		// Spending the only joker leaves the button blank, disabled and showing jockeroff, and
		// saves 0 jokers.
		save(0, 0, 4, 1);
		Juego game = play();
		game.findViewById(R.id.jocker).performClick();
		assertEquals("", text(game, R.id.jocker));
		assertFalse(game.findViewById(R.id.jocker).isEnabled());
		assertEquals(R.drawable.jockeroff, drawable(game, R.id.jocker));
		assertEquals("0/0 4 0", saved());
	}
}
