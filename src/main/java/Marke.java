// Marke: ein Pfeil auf dem Boden der Zelle bei geradem (x, y) in Richtung (dx, dy), (0, 1) ist vorwärts
import java.awt.Color;

public class Marke extends Kachel
{
    // Umriss des Pfeils längs (a) und quer (b) zu seiner Richtung, in halben Zellen
    private static final double[][] PFEIL = {{-0.6, -0.1}, {0.1, -0.1}, {0.1, -0.35}, {0.7, 0},
                                             {0.1, 0.35}, {0.1, 0.1}, {-0.6, 0.1}};
    private int dx;
    private int dy;

    public Marke(int x, int y, Color farbe, int breite, int hoehe, int xf, int yf, double mu, double hellsichtweite)
    {
        super(x, y, farbe, breite, hoehe, xf, yf, mu, hellsichtweite);
    }

    @Override
    public boolean istMarke()
    {
        return true;
    }

    public void aendereLeinwanddaten(Color farbe, int breite, int hoehe, int xf, int yf, double mu, double hellsichtweite, int dx, int dy)
    {
        this.dx = dx;
        this.dy = dy;
        aendereLeinwanddaten(farbe, breite, hoehe, xf, yf, mu, hellsichtweite);
    }

    @Override
    protected double[][] gibEcken()
    {
        double[][] ecken = new double[PFEIL.length][];
        for(int i = 0; i < PFEIL.length; i++)
        {
            double a = PFEIL[i][0];
            double b = PFEIL[i][1];
            ecken[i] = new double[] {gibX() + a*dx + b*dy, gibY() + a*dy - b*dx, -1};
        }
        return ecken;
    }
}
