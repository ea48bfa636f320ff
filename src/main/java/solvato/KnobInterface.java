package solvato;

public interface KnobInterface {
    String getLabel();

    void refresh();

    void release();
}
