/*
 * Draws a perspective view of the labyrinth on the shared Leinwand canvas from the character grid
 * the model supplies. The constructor builds one tile object for every floor, ceiling, mark and
 * wall position that can appear, keeps them all in vorrat sorted once by Kachelvergleicher, and
 * registers for model and canvas notifications. On each model update the grid is fetched,
 * ermittleZeichenelemente picks the visible tiles, faerbeNeu pushes colours and projection values
 * (vanishing point, half length, sight range) into every tile, and zeichneNeu hides the previous
 * selection and shows the new one. Every setter repeats the last two steps.
 */
import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;

public class Labyrinth3DDarstellung implements  PositionsBeobachter, LeinwandBeobachter
{
    /**
     * Cell symbols of the model's view grid; ZEUGE holds the nine digits that mark witnesses.
     */
    private final char WAND         = '#';
    private final char LEERRAUM     = '.';
    private final char EINGANG      = '@';
    private final char MARKEVORWAERTS ='^';
    private final char MARKELINKS   = '<';
    private final char MARKERUECKWAERTS = 'v';
    private final char MARKERECHTS  = '>';
    private final char FEIND        = 'F';
    private final char[] ZEUGE      = {'1','2','3','4','5','6','7','8','9'};
    private final char LEICHE       = 'L';
    private final char TAETER       = 'T';
    
    /**
     * Supplies the side length at construction and the view grid read on each position update.
     */
    LabyrinthModel model;
    
    // Anzeigegröße in Bildpunkten
    private int breite;
    private int hoehe;
    
    // Position des Fluchtpunkts
    private double xfr, yfr;
    /**
     * xfr and yfr are fractions of the canvas size, kept so that the pixel point can be recomputed
     * after a resize; for example a width of 400 and xfr 0.5 give xf 200.
     */
    private int    xf,  yf; // wird aus den Werten von 'f'-Koordinaten und der Fensteraufloesung gerechnet
    
    // Halblaenge der Darstellung
    private double mu;
    
    // Hellsichtweite
    private double hellsichtweite;
    
    // zu verwendende Farben
    private Color wandfarbe;
    private Color bodenfarbe;
    private Color deckenfarbe;
    private Color eingangsfarbe;
    private Color markenfarbe;
    private Color feindfarbe;
    private Color zeugenfarbe;
    private Color taeterfarbe;
    private Color leichenfarbe;
    
    /**
     * Tile grids indexed by index(x), index(y): the first dimension covers x from -2*maxtiefe to
     * 2*maxtiefe, the second y from 0 to 2*maxtiefe. Even x and even y hold floor, ceiling and
     * mark cells, odd x with even y side walls, and even x with odd y back walls, so one wand
     * array serves both wall kinds.
     */
    private Kachel boden[][];
    private Kachel decke[][];
    private Kachel wand[][];
    private Marke marke[][];
    
    // Darstellung
    private char[][] ansicht;
    
    // Tiefe der Darstellung; nur in den maximalen Sichtweiten-einer-Seite sinnvoll
    // Sichtweiten in der Diagonalen sind größer...
    private int maxtiefe;
    
    /**
     * vorrat holds every tile in drawing order; auswahl is the subset visible for the current grid
     * and alteAuswahl the subset of the previous update, both in vorrat's order.
     */
    private ArrayList<Kachel> vorrat;
    private ArrayList<Kachel> auswahl;
    private ArrayList<Kachel> alteAuswahl;
    
    /**
     * groesse sets both width and height, so the canvas starts square. Tiles are created before
     * xf, yf, mu and hellsichtweite are set, so they first receive zero projection values; the
     * three setter calls at the end push the real values into every tile through faerbeNeu.
     */
    public Labyrinth3DDarstellung(LabyrinthModel labyrinthModel,int groesse)
    {
        // Initialisiere ein Leinwand-Fenster für die Zeichnungen
        model = labyrinthModel;
         
        breite = groesse;
        hoehe = groesse;
        
        Leinwand.erzeugeLeinwand("Labyrinth3DDarstellung",breite,hoehe,Color.black);
        Leinwand.gibLeinwand().speichereAlsBeobachter(this);
        
        // maxtiefe equals the side length; for example 3 gives tile arrays of 13 by 7 with
        // coordinates x from -6 to 6 and y from 0 to 6.
        maxtiefe = model.gibSeitenlaenge();
        
        boden = new Kachel[4*maxtiefe+1][2*maxtiefe+1];
        decke = new Kachel[4*maxtiefe+1][2*maxtiefe+1];
        wand  = new Kachel[4*maxtiefe+1][2*maxtiefe+1];
        marke = new Marke[4*maxtiefe+1][2*maxtiefe+1];
        
        vorrat          = new ArrayList<>();
        auswahl         = new ArrayList<>();
        alteAuswahl     = new ArrayList<>();
        
        // zu verwendende Farben
        wandfarbe = Color.orange;
        bodenfarbe = Color.lightGray;
        deckenfarbe = Color.gray;
        eingangsfarbe = Color.cyan;
        markenfarbe = Color.yellow;
        feindfarbe = Color.green;
        zeugenfarbe = Color.green;
        leichenfarbe = Color.red;
        taeterfarbe = Color.blue;
                
        // Erzeuge Kacheln für alle Positionen
        // Boden und Decke
        
        for(int x = -2*maxtiefe; x <= 2*maxtiefe; x +=2)
        {
            for(int y = 0; y <= 2*maxtiefe; y+=2)
            {
                // Each even cell gets a floor, a ceiling and a mark tile at the same coordinates.
                boden[index(x)][index(y)] = new Bodenkachel(x, y,bodenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                vorrat.add(boden[index(x)][index(y)]);
                decke[index(x)][index(y)] = new Deckenkachel(x, y,deckenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                vorrat.add(decke[index(x)][index(y)]);
                marke[index(x)][index(y)] = new Marke(x,y,markenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                vorrat.add(marke[index(x)][index(y)]);
            }
        }
        // Seitliche Wandkacheln
        for(int x = 1; x <= 2*maxtiefe-1; x +=2)
        {
            for(int y = 0; y <= 2*maxtiefe; y+=2)
            {
                // Side walls lie on odd x between the even cell columns, mirrored left and right
                // of x = 0, at every even depth y.
                wand[index(-x)][index(y)] = new LinkeWandkachel(-x, y,wandfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                vorrat.add(wand[index(-x)][index(y)]);
                wand[index(x)][index(y)] = new RechteWandkachel(x, y,wandfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                vorrat.add(wand[index(x)][index(y)]);
            }
        }
                
        //Hintere Wandkacheln
        for(int x = -2*maxtiefe; x <= 2*maxtiefe; x +=2)
        {
            for(int y = 1; y <= 2*maxtiefe-1; y+=2)
            {
                // Back walls lie on odd y between two rows of cells, across every even x.
                wand[index(x)][index(y)] = new HintereWandkachel(x, y,wandfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                vorrat.add(wand[index(x)][index(y)]);
            }
        }
        
        // Sorted only here; ermittleZeichenelemente walks vorrat, so every later selection keeps
        // this order without sorting again.
        Collections.sort(vorrat,new Kachelvergleicher()); // Sortiere von hinten nach vorne
        
        // Allocated before the setters below because faerbeNeu and zeichneNeu skip all work while
        // ansicht is null; until the model's first update it holds only default characters, so
        // floor and ceiling tiles get their default colours.
        ansicht = new char[4*maxtiefe+1][4*maxtiefe+1];
        setzeFluchtpunkt(0.5,0.5); // Vorbelegungen...
        setzeHalblaenge(0.28);
        setzeHellsichtweite(1.0); // 1 Einheit...
        // Registered last, so the tiles, the grid and the projection values exist before the model
        // can deliver a position notification.
        model.speichereAlsBeobachter(this);
    }
    
    /**
     * Takes the vanishing point as fractions of the canvas size and rounds to pixels, e.g. 0.5,
     * 0.5 on a 400 by 300 canvas gives (200, 150); the fractions are kept for
     * aktualisiereLeinwandmasse.
     */
    public void setzeFluchtpunkt(double xFluchtpunkt,double yFluchtpunkt)
    {
        xfr=xFluchtpunkt;
        yfr=yFluchtpunkt;
        
        xf=(int)(Math.round(xfr*breite));
        yf=(int)(Math.round(yfr*hoehe));
        
        faerbeNeu();
        zeichneNeu();
    }
    
    /**
     * Clamps the half length to 0.1 up to 0.5, so 0.05 becomes 0.1 and 0.7 becomes 0.5, before
     * recolouring and redrawing.
     */
    public void setzeHalblaenge(double halblaenge)
    {
        if(halblaenge < 0.1) mu = 0.1;
        else if(halblaenge > 0.5) mu=0.5;
        else mu = halblaenge;
        
        faerbeNeu();
        zeichneNeu();
    }
    
    /**
     * Clamps the sight range to 0.1 up to maxtiefe; with side length 5 a request of 8 becomes 5.
     */
    public void setzeHellsichtweite(double weite)
    {
        if(weite < 0.1) hellsichtweite = 0.1;
        else if(weite > maxtiefe) hellsichtweite = maxtiefe;
        else hellsichtweite = weite;
        
        faerbeNeu();
        zeichneNeu();
    }
    
    /**
     * Each colour setter replaces one colour and calls faerbeNeu then zeichneNeu, so the change
     * shows at once; Color throws for components outside 0 to 255.
     */
    public void setzeWandfarbe(int rot, int gruen, int blau)
    {
        wandfarbe = new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }
    
    public void setzeDeckenfarbe(int rot, int gruen, int blau)
    {
        deckenfarbe = new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }
    
    public void setzeBodenfarbe(int rot, int gruen, int blau)
    {
        bodenfarbe = new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }
    
    public void setzeEingangsfarbe(int rot, int gruen, int blau)
    {
        eingangsfarbe = new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }
    
    public void setzeFeindfarbe(int rot, int gruen, int blau)
    {
        feindfarbe = new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }
    
    public void setzeZeugenfarbe(int rot, int gruen, int blau)
    {
        zeugenfarbe = new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }
    
    public void setzeLeichenfarbe(int rot, int gruen, int blau)
    {
        leichenfarbe = new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }
    
    public void setzeTaeterfarbe(int rot, int gruen, int blau)
    {
        taeterfarbe = new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }
    
    public void setzeMarkenfarbe(int rot, int gruen, int blau)
    {
        markenfarbe = new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }
    
    // Wandelt eine Koordinate in einen Feldindex um
    private int index(int k)
    {
        return (2*maxtiefe-k);
    }
    /*
     * Setze die Farben der Kacheln gemäss der Labyrintdarstellung neu
     */
    private void faerbeNeu()
    {
        // Does nothing before ansicht exists. Walls always take wandfarbe; floor and ceiling
        // colours depend on the grid character at the same cell.
        if(null!=ansicht)
        {
            // Wand
            for(int x = 1; x <= 2*maxtiefe-1; x +=2)
            {
                for(int y = 0; y <= 2*maxtiefe; y+=2)
                {
                    wand[index(-x)][index(y)].aendereLeinwanddaten(wandfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                    wand[index(x)][index(y)].aendereLeinwanddaten(wandfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                }
            }
            //Hintere Wandkacheln
            for(int x = -2*maxtiefe; x <= 2*maxtiefe; x +=2)
            {
                for(int y = 1; y <= 2*maxtiefe-1; y+=2)
                {
                    wand[index(x)][index(y)].aendereLeinwanddaten(wandfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                }
            }
            // Boden und Decke und Marken
            for(int x = -2*maxtiefe; x <= 2*maxtiefe; x +=2)
            {
                for(int y = 0; y <= 2*maxtiefe; y+=2)
                {
                    // Entrance, enemy, perpetrator and corpse fill floor and ceiling with their
                    // own colour; the four arrows keep the normal floor and ceiling and also set
                    // the mark tile with a direction pair, '^' (0,1), '<' (-1,0), 'v' (0,-1), '>'
                    // (1,0). Mark tiles of other cells are not updated, since they are not
                    // selected for display.
                    switch(ansicht[index(x)][index(y)])
                    {
                        case EINGANG:
                            boden[index(x)][index(y)].aendereLeinwanddaten(eingangsfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                            decke[index(x)][index(y)].aendereLeinwanddaten(eingangsfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                            break;
                        case FEIND:
                            boden[index(x)][index(y)].aendereLeinwanddaten(feindfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                            decke[index(x)][index(y)].aendereLeinwanddaten(feindfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                            break;
                        case TAETER:
                            boden[index(x)][index(y)].aendereLeinwanddaten(taeterfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                            decke[index(x)][index(y)].aendereLeinwanddaten(taeterfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                            break;
                        case LEICHE:
                            boden[index(x)][index(y)].aendereLeinwanddaten(leichenfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                            decke[index(x)][index(y)].aendereLeinwanddaten(leichenfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                            break;
                        case MARKEVORWAERTS:
                            boden[index(x)][index(y)].aendereLeinwanddaten(bodenfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                            decke[index(x)][index(y)].aendereLeinwanddaten(deckenfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                            marke[index(x)][index(y)].aendereLeinwanddaten(markenfarbe, breite,hoehe,xf,yf,mu,hellsichtweite,0,1);
                            break;
                        case MARKELINKS:
                            boden[index(x)][index(y)].aendereLeinwanddaten(bodenfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                            decke[index(x)][index(y)].aendereLeinwanddaten(deckenfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                            marke[index(x)][index(y)].aendereLeinwanddaten(markenfarbe, breite,hoehe,xf,yf,mu,hellsichtweite,-1,0);
                            break;
                        case MARKERUECKWAERTS:
                            boden[index(x)][index(y)].aendereLeinwanddaten(bodenfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                            decke[index(x)][index(y)].aendereLeinwanddaten(deckenfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                            marke[index(x)][index(y)].aendereLeinwanddaten(markenfarbe, breite,hoehe,xf,yf,mu,hellsichtweite,0,-1);
                            break;
                        case MARKERECHTS:
                            boden[index(x)][index(y)].aendereLeinwanddaten(bodenfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                            decke[index(x)][index(y)].aendereLeinwanddaten(deckenfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                            marke[index(x)][index(y)].aendereLeinwanddaten(markenfarbe, breite,hoehe,xf,yf,mu,hellsichtweite,1,0);
                            break;
                        default:
                            boden[index(x)][index(y)].aendereLeinwanddaten(bodenfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                            decke[index(x)][index(y)].aendereLeinwanddaten(deckenfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                    }
                    // Runs after the switch, so a digit from '1' to '9', which reached the default
                    // case, overrides floor and ceiling with zeugenfarbe.
                    for(int k = 0; k < 9; k++) // Zeugenzahl ist bekannt
                    {
                        if(ansicht[index(x)][index(y)]==ZEUGE[k])
                        {
                            boden[index(x)][index(y)].aendereLeinwanddaten(zeugenfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                            decke[index(x)][index(y)].aendereLeinwanddaten(zeugenfarbe, breite,hoehe,xf,yf,mu,hellsichtweite);
                        }
                    }
                }
            }
        }
    }
    
    /*
     * Neuzeichnen der bisher unsichtbaren, der unveraenderten und der unsichtbar werdenden
     * Elemente
     */
    public void zeichneNeu()
    {
        // Die Reihenfolge, in der die Kacheln gezeichnet werden, wird durch die Sortierung des
        // ArrayList vorrat aus der Konstruktion global festgelegt. Hier werden die Elemente der
        // alten Auswahl unsichtbar gemacht und die aktuell in auswahl enthaltenen Elemente
        // werden sichtbar gemacht.

        if(null!=ansicht)
        {
            // Tiles present in both selections are hidden here and shown again below.
            for(Kachel dieseKachel: alteAuswahl)  // zunaechst wird die alte Auswahl unsichtbar gemacht
            {
                dieseKachel.macheUnsichtbar();
            }
            // auswahl is in vorrat's sorted order; this loop makes tiles visible from the last to
            // the first, and the canvas is redrawn once afterwards.
            for(int i = auswahl.size()-1; i >= 0; i--) // dann wird alles Gewaehlte sichtbar gemacht.
            {
                auswahl.get(i).macheSichtbar();
            }
            Leinwand.gibLeinwand().erneutZeichnen();
        }
    }
    
    /*
     * Es werden die zu zeichnenden Kacheln ermittelt. Dabei ist zu beachten, dass die Reihenfolge bei der Zeichnung
     * durch die Sortierung in der Konstruktion gegeben wird.
     */
    
    public void ermittleZeichenelemente()
    {
        // copy old to alteAuswahl
        alteAuswahl.clear();
        // Copies the entries rather than the list reference, because auswahl is cleared next and
        // zeichneNeu needs this old set to hide tiles that leave the view.
        for(Kachel dieseKachel: auswahl)
        {
            alteAuswahl.add(dieseKachel);
        }
        // clear auswahl
        auswahl.clear();
        // prüfe dann für alle Elemente, ob das Element sichtbar ist, und aufgenommen gehört. Für Wände und Marken
        // wird dabei das unterliegende Element im Labyrinth geprüft
        for(Kachel dieseKachel: vorrat)
        {           
            // Needs ansicht set; a wall tile is taken only when its own odd coordinate holds '#',
            // a mark only when its cell holds one of the four arrows, and floor and ceiling tiles
            // always.
            if(dieseKachel.istWandkachel())
            {
                if(WAND==ansicht[index(dieseKachel.gibX())][index(dieseKachel.gibY())])
                {
                    auswahl.add(dieseKachel);
                }
            } else if(dieseKachel.istMarke())
            {
                switch(ansicht[index(dieseKachel.gibX())][index(dieseKachel.gibY())])
                {
                    case MARKELINKS:
                    case MARKERECHTS:
                    case MARKEVORWAERTS:
                    case MARKERUECKWAERTS:
                        auswahl.add(dieseKachel);
                        break;
                }
            } else  // alle anderen Kacheln
            {
                auswahl.add(dieseKachel);
            }
        }
    }
    
    

    @Override
    public void aktualisiereLabyrinthansicht()
    {
        // Order matters: the new grid must be in place before selection and colouring read it, and
        // zeichneNeu comes last to show the result.
        ansicht = model.gibLabyrinthansicht();
        ermittleZeichenelemente(); // setzt nur Anzeigen und Verschwindenlassen, löscht dabei nicht die Leinwanditems der Kacheln
            faerbeNeu(); // setzt nur Farben
            zeichneNeu();
    }

    @Override
    public void aktualisiereLeinwandmasse()
    {
        // Reads the new canvas size; setzeFluchtpunkt then recomputes the pixel vanishing point
        // from the stored fractions and recolours and redraws all tiles with the new size.
        breite=Leinwand.gibLeinwand().gibBreite();
        hoehe=Leinwand.gibLeinwand().gibHoehe();
        ermittleZeichenelemente(); // setzt nur Anzeigen und Verschwindenlassen, löscht dabei nicht die Leinwanditems der Kacheln
        setzeFluchtpunkt(xfr,yfr); // zeichne Neu schon ausgefuehrt bei Aendern des Fluchtpunkts
    }
}
