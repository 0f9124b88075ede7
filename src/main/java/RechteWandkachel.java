// RechteWandkachel: rechte Wand in der Ebene x (ungerade, positiv), von y-1 bis y+1
import java.awt.Color;

public class RechteWandkachel extends Kachel
{
    public RechteWandkachel(int x, int y, Color farbe, int breite, int hoehe, int xf, int yf, double mu, double hellsichtweite)
    {
        super(x, y, farbe, breite, hoehe, xf, yf, mu, hellsichtweite);
    }

    @Override
    protected double[][] gibEcken()
    {
        return senkrecht(gibX(), gibY()-1, gibX(), gibY()+1);
    }
}
