/*
 * Ordnet die Kacheln vom Eumel aus nach vorn: kleineres y zuerst, bei gleichem y kleineres |x|
 * zuerst, an derselben Stelle die Marke vor Boden und Decke. Die Darstellung zeigt die Kacheln
 * von hinten nach vorn, so verdecken nähere Kacheln die ferneren.
 */
import java.util.Comparator;

public class Kachelvergleicher implements Comparator<Kachel>
{
    @Override
    public int compare(Kachel k1, Kachel k2)
    {
        if(k1.gibY() != k2.gibY())
        {
            return Integer.compare(k1.gibY(), k2.gibY());
        }
        if(Math.abs(k1.gibX()) != Math.abs(k2.gibX()))
        {
            return Integer.compare(Math.abs(k1.gibX()), Math.abs(k2.gibX()));
        }
        return Boolean.compare(k2.istMarke(), k1.istMarke());
    }
}
