/*
 * Das einzige Zeichenfenster des Programms, ein Singleton wie der Datenleser. Es hält gefüllte
 * Figuren in der Reihenfolge, in der sie gezeigt wurden, und malt sie beim Neuzeichnen in dieser
 * Reihenfolge, die zuletzt gezeigte zuoberst. Nach jeder Größenänderung der Zeichenfläche werden
 * die gespeicherten LeinwandBeobachter benachrichtigt.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Leinwand
{
    // Singletonmuster (Klassenattribut)
    private static Leinwand leinwandSingleton;

    // Eine Figur ist eine gefüllte Form in einer Farbe
    private record Figur(Color farbe, Shape form) {}

    private JFrame fenster;
    private JPanel zeichenflaeche;
    private ArrayList<LeinwandBeobachter> beobachter = new ArrayList<>();
    private LinkedHashMap<Object, Figur> figuren = new LinkedHashMap<>();

    /**
     * Privater Konstruktor. Erzeugt und zeigt das Fenster mit einer Zeichenfläche der Größe
     * breite x hoehe in der Hintergrundfarbe.
     */
    private Leinwand(String titel, int breite, int hoehe, Color hintergrund)
    {
        zeichenflaeche = new JPanel()
        {
            @Override
            protected void paintComponent(Graphics g)
            {
                // Hintergrund, dann alle Figuren in der Reihenfolge des Zeigens
                super.paintComponent(g);
                Graphics2D g2 = (Graphics2D) g;
                for(Figur figur : figuren.values())
                {
                    g2.setColor(figur.farbe());
                    g2.fill(figur.form());
                }
            }
        };
        zeichenflaeche.setBackground(hintergrund);
        zeichenflaeche.setPreferredSize(new Dimension(breite, hoehe));
        zeichenflaeche.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent ereignis)
            {
                for(LeinwandBeobachter b : beobachter)
                {
                    b.aktualisiereLeinwandmasse();
                }
            }
        });
        fenster = new JFrame(titel);
        fenster.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        fenster.getContentPane().add(zeichenflaeche);
        fenster.pack();
        fenster.setVisible(true);
    }

    /**
     * Erzeugt die Leinwand und zeigt ihr Fenster an.
     */
    public static void erzeugeLeinwand(String titel, int breite, int hoehe, Color hintergrund)
    {
        leinwandSingleton = new Leinwand(titel, breite, hoehe, hintergrund);
    }

    /**
     * Liefert die Leinwand als Singleton.
     */
    public static Leinwand gibLeinwand()
    {
        return leinwandSingleton;
    }

    public JFrame gibFenster()
    {
        return fenster;
    }

    // Aktuelle Größe der Zeichenfläche in Bildpunkten
    public int gibBreite()
    {
        return zeichenflaeche.getWidth();
    }

    public int gibHoehe()
    {
        return zeichenflaeche.getHeight();
    }

    public void speichereAlsBeobachter(LeinwandBeobachter leinwandBeobachter)
    {
        beobachter.add(leinwandBeobachter);
    }

    /**
     * Zeigt figur als gefüllte form über allen anderen Figuren oder ersetzt sie dort. Gemalt wird
     * erst bei erneutZeichnen.
     */
    public void zeichne(Object figur, Color farbe, Shape form)
    {
        figuren.remove(figur);
        figuren.put(figur, new Figur(farbe, form));
    }

    public void entferne(Object figur)
    {
        figuren.remove(figur);
    }

    public void erneutZeichnen()
    {
        zeichenflaeche.repaint();
    }
}
