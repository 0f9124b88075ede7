/*
 * Ein kurzer Test je Aufgabe des Programms, mit den Klassen so verbunden wie in Labyrinthspiel,
 * unter Xvfb. Knöpfe werden mit doClick gedrückt, Tasten an das Fenster der Leinwand geschickt;
 * nur die Dateiauswahl wird übergangen, indem der Controller die Datei direkt bekommt.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test builds its own model, controller and windows, and the AfterEach method disposes every
 * frame, so the title lookups of the next test see only that test's windows.
 */
public class LabyrinthspielTest
{
    /**
     * The path is relative to the working directory; the tests expect one Entführte and one Täter
     * in this file, a blocked cell behind the entrance, one free cell ahead of it and a wall
     * beyond that.
     */
    private static final File BEISPIEL = new File("beispiel.txt");
    /**
     * Pixels are compared exactly, which works for the ceiling and side walls of the Eumel's own
     * cell: with y = 0, d = 0 and licht = 1 - 0/hellsichtweite = 1, so the colour stays unshaded.
     */
    private static final Color ORANGE = Color.orange;
    private static final Color TUERKIS = Color.cyan;

    /**
     * These are set by starteUndLade on the event thread and read afterwards on the test thread;
     * invokeAndWait returns only after the task has finished.
     */
    private LabyrinthModel model;
    private LabyrinthController controller;

    @TempDir
    Path ordner;

    /**
     * A disposed frame still appears in Frame.getFrames but is no longer displayable, and fenster
     * filters on that.
     */
    @AfterEach
    void schliesseFenster() throws Exception
    {
        aufEDT(() -> {
            for(Frame f : Frame.getFrames())
            {
                f.dispose();
            }
        });
    }

    @Test
    void startOeffnetBeideFensterUndBietetNurLadenAn() throws Exception
    {
        Labyrinthspiel.main(new String[0]);
        // main only queues the setup with invokeLater; this empty task runs after it on the same
        // queue, so both windows exist once it returns.
        aufEDT(() -> {});
        assertTrue(fenster("Labyrinth3DDarstellung").isShowing());
        assertTrue(fenster("Labyrinthsteuerung").isShowing());
        assertTrue(knopf("Labyrinth laden").isEnabled());
        for(String text : List.of("^", "v", "<", ">", "Marke", "Labyrinth speichern"))
        {
            assertFalse(knopf(text).isEnabled(), text);
        }
        assertEquals("Lade zuerst ein Labyrinth.", anzeige());
    }

    @Test
    void ladenZeigtLabyrinthInPerspektive() throws Exception
    {
        starteUndLade(BEISPIEL);
        assertEquals("1 Entführte. 1 Täter.", anzeige());
        assertFalse(knopf("Labyrinth laden").isEnabled());
        assertTrue(knopf("^").isEnabled());
        assertFalse(knopf("v").isEnabled());
        // Eingang: türkise Decke oben, Wände links und rechts
        assertEquals(TUERKIS, farbeBei(300, 20));
        assertEquals(ORANGE, farbeBei(20, 300));
        assertEquals(ORANGE, farbeBei(580, 300));
    }

    @Test
    void gehenUndZurueckMitPfeiltastenBisZurWand() throws Exception
    {
        starteUndLade(BEISPIEL);
        taste(KeyEvent.KEY_PRESSED, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
        // The test takes the top-centre pixel changing from turquoise to gray as the sign that the
        // step happened.
        assertEquals(Color.gray, farbeBei(300, 20));
        assertTrue(knopf("v").isEnabled());
        // Vorn steht eine Wand: der Knopf ist gesperrt und die Taste bewirkt nichts
        assertFalse(knopf("^").isEnabled());
        // If this blocked step had moved the Eumel, the step back would not reach the entrance and
        // the turquoise check below would fail.
        taste(KeyEvent.KEY_PRESSED, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
        taste(KeyEvent.KEY_PRESSED, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        assertEquals(TUERKIS, farbeBei(300, 20));
        assertFalse(knopf("v").isEnabled());
    }

    @Test
    void drehenNachRechtsUndLinks() throws Exception
    {
        starteUndLade(BEISPIEL);
        // After the step and a right turn, the way ahead is open; the left turn, (ordinal + 3) %
        // 4, undoes (ordinal + 1) % 4 and faces the wall again.
        klicke("^", ">");
        assertTrue(knopf("^").isEnabled());
        assertFalse(knopf("v").isEnabled());
        klicke("<");
        assertFalse(knopf("^").isEnabled());
        assertTrue(knopf("v").isEnabled());
    }

    @Test
    void markeSetzenUndLoeschen() throws Exception
    {
        starteUndLade(BEISPIEL);
        // The first step is needed because setzeMarke only writes on a '.' cell and the entrance
        // holds '@'.
        klicke("^");
        taste(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'm');
        assertTrue(model.istMarke());
        assertEquals(Color.yellow, farbeBei(300, 520));
        klicke("Marke");
        assertFalse(model.istMarke());
        assertNotEquals(Color.yellow, farbeBei(300, 520));
    }

    @Test
    void speichernUndWiederLaden() throws Exception
    {
        starteUndLade(BEISPIEL);
        // Step, turn right to OST, step, set a mark and step back: the grid stores the mark as
        // '^', the file shows it as '>', and the Eumel facing OST is written as 'O' one cell to
        // its west.
        klicke("^", ">", "^", "Marke", "v");
        File datei = ordner.resolve("gespeichert.txt").toFile();
        aufEDT(() -> controller.speichereLabyrinth(datei));
        assertEquals("#....#O>.#", Files.readAllLines(datei.toPath()).get(7));
        assertFalse(knopf("Labyrinth speichern").isEnabled());
        assertTrue(knopf("Labyrinth laden").isEnabled());

        // Reloading starts the Eumel on 'O' facing OST and turns that cell into '.', so the next
        // step lands on the mark.
        aufEDT(() -> controller.ladeLabyrinth(datei));
        assertTrue(knopf("^").isEnabled());
        assertFalse(knopf("v").isEnabled());
        klicke("^");
        assertTrue(model.istMarke());
    }

    @Test
    void schiebereglerAendertHellsichtweite() throws Exception
    {
        starteUndLade(BEISPIEL);
        // At the initial range the far tile gets licht = 0 and is black; a range of 20 lets light
        // reach it.
        assertEquals(Color.black, farbeBei(300, 430));
        aufEDT(() -> ((JSlider) finde(fenster("Labyrinthsteuerung"), c -> c instanceof JSlider)).setValue(20));
        assertEquals(new Color(172, 172, 172), farbeBei(300, 430));
    }

    @Test
    void entfuehrteFindenUndTaeterFassen() throws Exception
    {
        // The Eumel starts on '@' facing NORD; each step onto L or T turns that cell into '.',
        // which lowers the count shown in the label.
        starteUndLade(gang());
        assertEquals("1 Entführte. 1 Täter.", anzeige());
        klicke("^");
        assertEquals("Keine Entführte. 1 Täter.", anzeige());
        klicke("^");
        assertEquals("Keine Entführte. Kein Täter.", anzeige());
    }

    @Test
    void feindBeendetDasSpiel() throws Exception
    {
        starteUndLade(gang());
        // The third step reaches F and sets spielende; every count then returns -1, and loading a
        // new labyrinth clears it again.
        klicke("^", "^", "^");
        assertEquals(" Spielende.", anzeige());
        for(String text : List.of("^", "v", "<", ">", "Marke"))
        {
            assertFalse(knopf(text).isEnabled(), text);
        }
        assertTrue(knopf("Labyrinth laden").isEnabled());
        File neu = gang();
        aufEDT(() -> controller.ladeLabyrinth(neu));
        assertEquals("1 Entführte. 1 Täter.", anzeige());
        assertTrue(knopf("^").isEnabled());
    }

    @Test
    void groessenaenderungZeichnetNeu() throws Exception
    {
        starteUndLade(BEISPIEL);
        aufEDT(() -> {
            JFrame f = Leinwand.gibLeinwand().gibFenster();
            // Adding the current difference between frame and canvas to 900 by 500 makes the
            // canvas exactly that size, whatever the window decorations measure.
            f.setSize(900 + f.getWidth() - Leinwand.gibLeinwand().gibBreite(), 500 + f.getHeight() - Leinwand.gibLeinwand().gibHoehe());
            f.validate();
        });
        // Resize events are queued behind the previous task, and this empty task waits until they
        // have been handled.
        aufEDT(() -> {});
        assertEquals(900, Leinwand.gibLeinwand().gibBreite());
        // Mit dem neuen Fluchtpunkt (450, 250) liegt hier der Blick nach vorn, nicht mehr die rechte Wand
        assertNotEquals(ORANGE, farbeBei(650, 250));
        assertEquals(ORANGE, farbeBei(880, 250));
    }

    // Ein Gang nach Norden: Eingang, Entführte, Täter, Feind
    private File gang() throws Exception
    {
        Path datei = ordner.resolve("gang.txt");
        Files.write(datei, List.of("###", "#F#", "#T#", "#L#", "#@#", "###"));
        return datei.toFile();
    }

    /**
     * Uses the same wiring as main, but run with invokeAndWait, so the test continues only after
     * the labyrinth is loaded.
     */
    private void starteUndLade(File datei) throws Exception
    {
        aufEDT(() -> {
            model = new Labyrinth(10);
            controller = new SchlichterController(model);
            View3DmitDialogfenster view = new View3DmitDialogfenster(model, controller, 600);
            controller.setzeView(view);
            controller.ladeLabyrinth(datei);
        });
    }

    private static void aufEDT(Runnable aktion) throws Exception
    {
        SwingUtilities.invokeAndWait(aktion);
    }

    private static void klicke(String... texte) throws Exception
    {
        for(String text : texte)
        {
            // Each click is its own event-thread task and looks the button up again, so the model
            // and the enabled states are updated before the next click.
            aufEDT(() -> knopf(text).doClick(0));
        }
    }

    private static void taste(int art, int code, char zeichen) throws Exception
    {
        aufEDT(() -> {
            JFrame f = Leinwand.gibLeinwand().gibFenster();
            // The event goes straight to the Leinwand frame, independent of focus; AWT requires
            // VK_UNDEFINED as the code of a KEY_TYPED event, so the callers pass that or
            // CHAR_UNDEFINED.
            f.dispatchEvent(new KeyEvent(f, art, 0, 0, code, zeichen));
        });
    }

    private static Color farbeBei(int x, int y) throws Exception
    {
        // The one-element array lets the lambda hand the image back to the test thread.
        BufferedImage[] bild = new BufferedImage[1];
        aufEDT(() -> {
            Container flaeche = Leinwand.gibLeinwand().gibFenster().getContentPane();
            bild[0] = new BufferedImage(flaeche.getWidth(), flaeche.getHeight(), BufferedImage.TYPE_INT_RGB);
            // paint draws synchronously, so the image shows the figures right after the last task,
            // without waiting for a scheduled repaint.
            flaeche.paint(bild[0].getGraphics());
        });
        return new Color(bild[0].getRGB(x, y));
    }

    private static JFrame fenster(String titel)
    {
        for(Frame f : Frame.getFrames())
        {
            // This skips frames disposed by earlier tests; fail never returns normally, and its
            // generic result only lets it stand as the return value.
            if(f.isDisplayable() && titel.equals(f.getTitle()))
            {
                return (JFrame) f;
            }
        }
        return fail("kein Fenster " + titel);
    }

    private static AbstractButton knopf(String text)
    {
        return (AbstractButton) finde(fenster("Labyrinthsteuerung"), c -> c instanceof AbstractButton k && text.equals(k.getText()));
    }

    private static String anzeige()
    {
        return ((JLabel) finde(fenster("Labyrinthsteuerung"), c -> c instanceof JLabel)).getText();
    }

    private static Component finde(Container behaelter, Predicate<Component> passt)
    {
        for(Component c : behaelter.getComponents())
        {
            // The search is depth-first: a matching component is returned before its children are
            // searched, and null means nothing matched.
            Component gefunden = passt.test(c) ? c : c instanceof Container k ? finde(k, passt) : null;
            if(gefunden != null)
            {
                return gefunden;
            }
        }
        return null;
    }
}
