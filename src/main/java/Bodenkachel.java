// Bodenkachel: der Boden der Zelle bei geradem (x, y)
import java.awt.Color;

public class Bodenkachel extends Kachel
{
    public Bodenkachel(int x, int y, Color farbe, int breite, int hoehe, int xf, int yf, double mu, double hellsichtweite)
    {
        super(x, y, farbe, breite, hoehe, xf, yf, mu, hellsichtweite);
    }

    @Override
    protected double[][] gibEcken()
    {
        return waagerecht(-1);
    }
}
