package solvato;

/**
 * Is told that an observed object has changed (e.g. a timer tick).
 */
interface ChangeListener2 {
    /**
     * No argument is passed; the listener reads any new state itself.
     */
    void objectChanged();
}
