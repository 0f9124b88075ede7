/*
 * Die Regeln, Verzweigungen und Fehlerwege, auf denen die Aufgaben ruhen: Model, Datenleser und
 * Datenschreiber, die Reihenfolge der Kacheln. Ohne Fenster.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class RegelnTest
{
    @TempDir
    Path ordner;

    /**
     * Counts the position notifications from the observer that lade registers before loading.
     */
    private int meldungen;

    @Test
    void ansichtDrehtZellenWaendeUndMarkenInDenBlick() throws Exception
    {
        // Eingang unten links, rechts daneben eine Marke nach Norden, darüber eine Wand
        Labyrinth labyrinth = lade(1, "#.", "@^");
        char[][] a = labyrinth.gibLabyrinthansicht();
        assertEquals('#', a[2][0], "vorn die Wand");
        assertEquals('#', a[2][1], "Wand zwischen den Zellen");
        // Mark index 0 minus NORD ordinal 0 gives (0 + 4) % 4 = 0, which is '^'.
        assertEquals('^', a[0][2], "rechts die Marke in Blickrichtung");
        assertEquals('.', a[1][2], "keine Wand zur Marke");
        assertEquals('#', a[4][2], "links außerhalb");
        assertEquals('#', a[2][4], "hinten außerhalb");
        assertEquals('.', a[1][1], "beide ungerade");
        assertFalse(labyrinth.istFrei());

        labyrinth.dreheNachRechts();
        a = labyrinth.gibLabyrinthansicht();
        // Facing OST, the same mark gives (0 - 1 + 4) % 4 = 3, which is '<'; the right side now
        // points SUED, below the last row.
        assertEquals('<', a[2][0], "vorn die Marke, nun nach links");
        assertEquals('#', a[0][2], "rechts außerhalb");
        assertTrue(labyrinth.istFrei());
        assertFalse(labyrinth.istHintenFrei());
    }

    @Test
    void markeNurAufLeeremFeld() throws Exception
    {
        Labyrinth labyrinth = lade(1, "#.", "@^", "..");
        labyrinth.setzeMarke();
        // Facing SUED, setzeMarke stores '>', which is shown as '^' and written as 'v' beside the
        // Eumel, saved as 'S'.
        assertFalse(labyrinth.istMarke(), "nicht auf dem Eingang");
        labyrinth.dreheNachRechts();
        labyrinth.gehe();
        assertTrue(labyrinth.istMarke());
        labyrinth.loescheMarke();
        assertFalse(labyrinth.istMarke());
        labyrinth.dreheNachRechts();
        labyrinth.setzeMarke();
        assertEquals('^', labyrinth.gibLabyrinthansicht()[2][2], "in Blickrichtung");
        File datei = ordner.resolve("marke.txt").toFile();
        labyrinth.gehe();
        assertTrue(labyrinth.speichereLabyrinth(datei));
        assertEquals(List.of("#.", "@v", ".S"), Files.readAllLines(datei.toPath()));
    }

    @Test
    void startAufPositionsbuchstabenUndZurueckGespeichert() throws Exception
    {
        // The search runs row by row, so 'W' wins over 'N'; it becomes '.', and the Eumel steps
        // west while 'N' and '@' stay.
        Labyrinth labyrinth = lade(2, "@.#", ".W.", "N..");
        labyrinth.gehe();
        File datei = ordner.resolve("west.txt").toFile();
        assertTrue(labyrinth.speichereLabyrinth(datei));
        assertEquals(List.of("@.#", "W..", "N.."), Files.readAllLines(datei.toPath()));
    }

    @Test
    void fehlerwegeAendernNichts() throws Exception
    {
        Labyrinth labyrinth = lade(2, "#L", "@.");
        // The counter is reset because loading itself notified; the cell ahead is '#' and the cell
        // behind lies outside the grid, so nothing moves.
        meldungen = 0;
        labyrinth.ladeLabyrinth(ordner.resolve("fehlt.txt").toFile());
        labyrinth.gehe();
        labyrinth.geheRueckwaerts();
        assertEquals(0, meldungen, "keine Meldung ohne Änderung");
        assertEquals(1, labyrinth.gibLeichenzahl());
        assertFalse(labyrinth.speichereLabyrinth(ordner.resolve("fehlt/datei.txt").toFile()));
    }

    @Test
    void zaehltPersonenBisZumSpielende() throws Exception
    {
        // Stepping north onto F makes every count -1 until the reload of labyrinth.txt clears
        // spielende.
        Labyrinth labyrinth = lade(2, "F2", "@1", "LT");
        assertEquals(List.of(1, 1, 1, 2), zahlen(labyrinth));
        labyrinth.gehe();
        assertEquals(List.of(-1, -1, -1, -1), zahlen(labyrinth));
        labyrinth.ladeLabyrinth(ordner.resolve("labyrinth.txt").toFile());
        assertEquals(List.of(1, 1, 1, 2), zahlen(labyrinth));
    }

    @Test
    void datenleserFuelltAufUndUebersetzt() throws Exception
    {
        Datenleser leser = Datenleser.gibDatenleser();
        // The expected rows are padded with '.', 'x' and the second '@' become '.', and the arrows
        // are translated; '@' is set at the top left when the file has none.
        assertArrayEquals(new char[][] {"#<....".toCharArray(), ".@.>v^".toCharArray()},
                          leser.lies(datei("#^", "x@@v<>")));
        assertArrayEquals(new char[][] {"@#".toCharArray(), "#1".toCharArray()}, leser.lies(datei("##", "#1")));
        assertArrayEquals(new char[][] {{'@'}}, leser.lies(datei()));
        assertNull(leser.lies(ordner.resolve("fehlt.txt").toFile()));
    }

    @Test
    void kachelnVomEumelAusNachVorn()
    {
        // No window is needed because the constructors only project and shade; the marke sorts
        // before boden at the same place.
        Kachel wandRechts = new RechteWandkachel(1, 0, Color.orange, 600, 600, 300, 300, 0.28, 1);
        Kachel bodenLinks = new Bodenkachel(-2, 0, Color.gray, 600, 600, 300, 300, 0.28, 1);
        Kachel wandHinten = new HintereWandkachel(0, 1, Color.orange, 600, 600, 300, 300, 0.28, 1);
        Kachel boden = new Bodenkachel(0, 2, Color.gray, 600, 600, 300, 300, 0.28, 1);
        Kachel marke = new Marke(0, 2, Color.yellow, 600, 600, 300, 300, 0.28, 1);
        List<Kachel> kacheln = new ArrayList<>(List.of(boden, marke, wandHinten, bodenLinks, wandRechts));
        kacheln.sort(new Kachelvergleicher());
        assertEquals(List.of(wandRechts, bodenLinks, wandHinten, marke, boden), kacheln);
    }

    private List<Integer> zahlen(Labyrinth labyrinth)
    {
        return List.of(labyrinth.gibLeichenzahl(), labyrinth.gibTaeterzahl(), labyrinth.gibFeindezahl(), labyrinth.gibZeugenzahl());
    }

    private Labyrinth lade(int seitenlaenge, String... zeilen) throws Exception
    {
        Labyrinth labyrinth = new Labyrinth(seitenlaenge);
        // The cast picks the PositionsBeobachter overload, which a bare lambda could not choose.
        labyrinth.speichereAlsBeobachter((PositionsBeobachter) () -> meldungen++);
        labyrinth.ladeLabyrinth(datei(zeilen));
        return labyrinth;
    }

    private File datei(String... zeilen) throws Exception
    {
        // Every call overwrites the same labyrinth.txt, which lets a test reload it.
        Path datei = ordner.resolve("labyrinth.txt");
        Files.write(datei, List.of(zeilen));
        return datei.toFile();
    }
}
