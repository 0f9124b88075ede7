/*
 * Das Labyrinth als Model: das Zeichengitter, wie es der Datenleser liefert (erster Index die
 * Zeile der Datei, zweiter die Spalte), Position und Blickrichtung des Eumels, das Spielende und
 * je eine Liste für Positions- und Personenbeobachter. NORD ist eine Zeile nach oben, OST eine
 * Spalte nach rechts. Im Gitter zeigt eine Marke '<' nach NORD, '^' nach OST, '>' nach SUED und
 * 'v' nach WEST, so wie der Datenleser die Pfeile der Datei übersetzt.
 */
import java.io.File;
import java.util.ArrayList;

public class Labyrinth implements LabyrinthModel
{
    // Schritte in Zeile und Spalte je Himmelsrichtung, in der Reihenfolge NORD, OST, SUED, WEST
    private final int[] ZEILENSCHRITT  = {-1, 0, 1, 0};
    private final int[] SPALTENSCHRITT = {0, 1, 0, -1};
    // Marken im Gitter je Himmelsrichtung und Marken der Ansicht je Richtung relativ zum Blick
    private final String MARKEN        = "<^>v";
    private final String ANSICHTMARKEN = "^>v<";

    private char[][] labyrinth;
    private int x; // Zeile
    private int y; // Spalte
    private Himmelsrichtung blickrichtung;
    private boolean spielende;
    private int seitenlaenge;
    private ArrayList<PositionsBeobachter> positionsBeobachter;
    private ArrayList<PersonenBeobachter> personenBeobachter;

    /**
     * Bis zum ersten Laden besteht das Labyrinth nur aus dem Eingang mit dem Eumel darauf.
     * @param seitenlaenge wie viele Zellen weit die Ansicht nach vorn reicht
     */
    public Labyrinth(int seitenlaenge)
    {
        this.seitenlaenge = seitenlaenge;
        labyrinth = new char[][] {{'@'}};
        blickrichtung = Himmelsrichtung.NORD;
        positionsBeobachter = new ArrayList<>();
        personenBeobachter = new ArrayList<>();
    }

    @Override
    public void ladeLabyrinth(File labyrinthDatei)
    {
        // Eine nicht lesbare Datei ändert nichts.
        char[][] neu = Datenleser.gibDatenleser().lies(labyrinthDatei);
        if(null == neu)
        {
            return;
        }
        labyrinth = neu;
        // Der Eumel beginnt auf dem ersten Positionsbuchstaben, der zu '.' wird, sonst auf dem Eingang.
        if(setzeEumelAuf("NOSW"))
        {
            labyrinth[x][y] = '.';
        } else
        {
            setzeEumelAuf("@");
        }
        spielende = false;
        benachrichtigePositionsBeobachter();
        benachrichtigePersonenBeobachter();
    }

    @Override
    public boolean speichereLabyrinth(File labyrinthDatei)
    {
        return Datenschreiber.gibDatenschreiber().schreibe(labyrinth, labyrinthDatei, x, y, blickrichtung);
    }

    @Override
    public boolean istFrei()
    {
        return '#' != gibZelle(0, 1);
    }

    @Override
    public boolean istHintenFrei()
    {
        return '#' != gibZelle(0, -1);
    }

    @Override
    public void gehe()
    {
        gehe(1);
    }

    @Override
    public void geheRueckwaerts()
    {
        gehe(-1);
    }

    @Override
    public void dreheNachLinks()
    {
        blickrichtung = Himmelsrichtung.values()[(blickrichtung.ordinal() + 3) % 4];
        benachrichtigePositionsBeobachter();
    }

    @Override
    public void dreheNachRechts()
    {
        blickrichtung = Himmelsrichtung.values()[(blickrichtung.ordinal() + 1) % 4];
        benachrichtigePositionsBeobachter();
    }

    @Override
    public boolean istMarke()
    {
        return MARKEN.indexOf(labyrinth[x][y]) >= 0;
    }

    @Override
    public void setzeMarke()
    {
        // Nur auf einem leeren Feld
        if('.' == labyrinth[x][y])
        {
            labyrinth[x][y] = MARKEN.charAt(blickrichtung.ordinal());
        }
        benachrichtigePositionsBeobachter();
    }

    @Override
    public void loescheMarke()
    {
        if(istMarke())
        {
            labyrinth[x][y] = '.';
        }
        benachrichtigePositionsBeobachter();
    }

    @Override
    public int gibSeitenlaenge()
    {
        return seitenlaenge;
    }

    /**
     * Die Ansicht in halben Zellen um den Eumel, nach vorn gedreht: (vx, vy) von -2s bis 2s steht
     * bei [2s-vx][2s-vy], vx nach rechts, vy nach vorn. Gerade Stellen sind Zellen, Stellen mit
     * genau einer ungeraden Koordinate die Wände zwischen zwei Zellen.
     */
    @Override
    public char[][] gibLabyrinthansicht()
    {
        int n = 2 * seitenlaenge;
        char[][] ansicht = new char[2 * n + 1][2 * n + 1];
        for(int vx = -n; vx <= n; vx++)
        {
            for(int vy = -n; vy <= n; vy++)
            {
                char zeichen = '.';
                boolean xGerade = vx % 2 == 0;
                boolean yGerade = vy % 2 == 0;
                if(xGerade && yGerade)
                {
                    // Eine Marke wird in die Ansicht gedreht: in Blickrichtung '^', nach rechts '>'.
                    zeichen = gibZelle(vx / 2, vy / 2);
                    int marke = MARKEN.indexOf(zeichen);
                    if(marke >= 0)
                    {
                        zeichen = ANSICHTMARKEN.charAt((marke - blickrichtung.ordinal() + 4) % 4);
                    }
                } else if(xGerade != yGerade)
                {
                    // Wand, wenn eine der beiden Nachbarzellen Wand ist oder außerhalb liegt
                    int ax = xGerade ? 0 : 1;
                    int ay = 1 - ax;
                    if('#' == gibZelle((vx - ax) / 2, (vy - ay) / 2) || '#' == gibZelle((vx + ax) / 2, (vy + ay) / 2))
                    {
                        zeichen = '#';
                    }
                }
                ansicht[n - vx][n - vy] = zeichen;
            }
        }
        return ansicht;
    }

    @Override
    public int gibLeichenzahl()
    {
        return zaehle("L");
    }

    @Override
    public int gibTaeterzahl()
    {
        return zaehle("T");
    }

    @Override
    public int gibFeindezahl()
    {
        return zaehle("F");
    }

    @Override
    public int gibZeugenzahl()
    {
        return zaehle("123456789");
    }

    @Override
    public void speichereAlsBeobachter(PositionsBeobachter beobachter)
    {
        positionsBeobachter.add(beobachter);
    }

    @Override
    public void speichereAlsBeobachter(PersonenBeobachter beobachter)
    {
        personenBeobachter.add(beobachter);
    }

    @Override
    public void loescheAlsBeobachter(PositionsBeobachter beobachter)
    {
        positionsBeobachter.remove(beobachter);
    }

    @Override
    public void loescheAlsBeobachter(PersonenBeobachter beobachter)
    {
        personenBeobachter.remove(beobachter);
    }

    /**
     * Setzt den Eumel auf die erste Zelle, Zeile für Zeile, die eines der zeichen hält; die Stelle
     * des Zeichens in zeichen ist die Blickrichtung.
     * @return true, wenn eine solche Zelle gefunden wurde
     */
    private boolean setzeEumelAuf(String zeichen)
    {
        for(int i = 0; i < labyrinth.length; i++)
        {
            for(int j = 0; j < labyrinth[i].length; j++)
            {
                int richtung = zeichen.indexOf(labyrinth[i][j]);
                if(richtung >= 0)
                {
                    x = i;
                    y = j;
                    blickrichtung = Himmelsrichtung.values()[richtung];
                    return true;
                }
            }
        }
        return false;
    }

    // Die Zelle rechts Schritte nach rechts und vorn Schritte nach vorn, '#' außerhalb des Gitters
    private char gibZelle(int rechts, int vorn)
    {
        int f = blickrichtung.ordinal();
        int r = (f + 1) % 4;
        int zeile = x + rechts * ZEILENSCHRITT[r] + vorn * ZEILENSCHRITT[f];
        int spalte = y + rechts * SPALTENSCHRITT[r] + vorn * SPALTENSCHRITT[f];
        if(zeile < 0 || zeile >= labyrinth.length || spalte < 0 || spalte >= labyrinth[zeile].length)
        {
            return '#';
        }
        return labyrinth[zeile][spalte];
    }

    // Geht vorn = 1 Zelle vor oder vorn = -1 zurück, wenn der Weg frei ist, und trifft, was dort steht.
    private void gehe(int vorn)
    {
        if('#' != gibZelle(0, vorn))
        {
            x += vorn * ZEILENSCHRITT[blickrichtung.ordinal()];
            y += vorn * SPALTENSCHRITT[blickrichtung.ordinal()];
            switch(labyrinth[x][y])
            {
                case 'L': // Entführte gefunden
                case 'T': // Täter gefasst
                    labyrinth[x][y] = '.';
                    break;
                case 'F': // Ein Feind beendet das Spiel
                    spielende = true;
                    break;
            }
            benachrichtigePositionsBeobachter();
            benachrichtigePersonenBeobachter();
        }
    }

    // Wie viele Zellen eines der zeichen halten, -1 nach dem Spielende
    private int zaehle(String zeichen)
    {
        if(spielende)
        {
            return -1;
        }
        int anzahl = 0;
        for(char[] zeile : labyrinth)
        {
            for(char zelle : zeile)
            {
                if(zeichen.indexOf(zelle) >= 0)
                {
                    anzahl++;
                }
            }
        }
        return anzahl;
    }

    private void benachrichtigePositionsBeobachter()
    {
        for(PositionsBeobachter beobachter : positionsBeobachter)
        {
            beobachter.aktualisiereLabyrinthansicht();
        }
    }

    private void benachrichtigePersonenBeobachter()
    {
        for(PersonenBeobachter beobachter : personenBeobachter)
        {
            beobachter.aktualisierePersonenzahl();
        }
    }
}
