// Blickrichtungen des Eumels im Labyrinth, im Uhrzeigersinn
public enum Himmelsrichtung
{
    NORD, OST, SUED, WEST
}
