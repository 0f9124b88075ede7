// Beobachtet die Größe der Zeichenfläche der Leinwand
public interface LeinwandBeobachter
{
    /**
     * Wird von der Leinwand aufgerufen, nachdem sich die Größe ihrer Zeichenfläche geändert hat.
     */
    public void aktualisiereLeinwandmasse();
}
