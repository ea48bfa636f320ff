package solvato;

import javax.swing.plaf.basic.BasicTableUI;

/**
 * The table UI of the file archive and playlist tables.
 */
public class TableUI extends BasicTableUI {
}
