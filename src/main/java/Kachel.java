/*
 * Abstrakte Kachel der 3D-Darstellung an der Stelle (x, y) in halben Zellen: x quer zur
 * Blickrichtung (negativ links), y nach vorn, y = 0 ist die Zelle des Eumels. Jede Art liefert
 * ihre Eckpunkte (u, v, h) im Raum, der Boden liegt bei h = -1, die Decke bei h = 1. Die Kachel
 * projiziert sie auf die Leinwand und dunkelt ihre Farbe mit der Entfernung ab.
 */
import java.awt.Color;
import java.awt.Polygon;

public abstract class Kachel
{
    private int x;
    private int y;
    
    // projizierte Form und abgedunkelte Farbe
    private Polygon form;
    private Color schattierung;

    public Kachel(int x, int y, Color farbe, int breite, int hoehe, int xf, int yf, double mu, double hellsichtweite)
    {
        this.x = x;
        this.y = y;
        aendereLeinwanddaten(farbe, breite, hoehe, xf, yf, mu, hellsichtweite);
    }

    public int gibX()
    {
        return x;
    }

    public int gibY()
    {
        return y;
    }

    // Wände liegen auf den Stellen mit einer ungeraden Koordinate, Boden, Decke und Marken auf geraden
    public boolean istWandkachel()
    {
        return x % 2 != 0 || y % 2 != 0;
    }

    public boolean istMarke()
    {
        return false;
    }

    // Eckpunkte (u, v, h) der Kachel im Raum
    protected abstract double[][] gibEcken();

    /**
     * Projiziert die Eckpunkte neu und schattiert die Farbe neu.
     */
    public void aendereLeinwanddaten(Color farbe, int breite, int hoehe, int xf, int yf, double mu, double hellsichtweite)
    {
        // Ein Punkt in der Tiefe v erscheint um t = (v+1)/2 verkleinert; die Vorderkante der
        // eigenen Zelle (v = 1) umrahmt so ein Rechteck der Halbgrößen mu*breite und mu*hoehe.
        form = new Polygon();
        for(double[] ecke : gibEcken())
        {
            double t = Math.max(0.1, (ecke[1] + 1) / 2);
            form.addPoint((int) Math.round(xf + ecke[0] * mu * breite / t),
                          (int) Math.round(yf - ecke[2] * mu * hoehe / t));
        }
        // Das Licht reicht hellsichtweite Zellen weit; d ist die Entfernung in Zellen.
        double d = Math.max(0, y) / 2.0;
        double licht = Math.max(0, 1 - d / hellsichtweite);
        schattierung = new Color((int) (farbe.getRed() * licht), (int) (farbe.getGreen() * licht), (int) (farbe.getBlue() * licht));
    }

    public void macheSichtbar()
    {
        Leinwand.gibLeinwand().zeichne(this, schattierung, form);
    }

    public void macheUnsichtbar()
    {
        Leinwand.gibLeinwand().entferne(this);
    }

    // Rechteck der Zelle (x, y) in der Höhe h, für Boden und Decke
    protected double[][] waagerecht(double h)
    {
        return new double[][] {{x-1, y-1, h}, {x+1, y-1, h}, {x+1, y+1, h}, {x-1, y+1, h}};
    }

    // Wand vom Boden bis zur Decke zwischen (u1, v1) und (u2, v2)
    protected double[][] senkrecht(double u1, double v1, double u2, double v2)
    {
        return new double[][] {{u1, v1, -1}, {u2, v2, -1}, {u2, v2, 1}, {u1, v1, 1}};
    }
}
