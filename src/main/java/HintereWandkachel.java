// HintereWandkachel: Wand quer zur Blickrichtung in der Ebene y (ungerade), von x-1 bis x+1
import java.awt.Color;

public class HintereWandkachel extends Kachel
{
    public HintereWandkachel(int x, int y, Color farbe, int breite, int hoehe, int xf, int yf, double mu, double hellsichtweite)
    {
        super(x, y, farbe, breite, hoehe, xf, yf, mu, hellsichtweite);
    }

    @Override
    protected double[][] gibEcken()
    {
        return senkrecht(gibX()-1, gibY(), gibX()+1, gibY());
    }
}
