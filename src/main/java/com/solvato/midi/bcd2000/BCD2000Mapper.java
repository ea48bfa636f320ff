/*
 * Builds a transparent panel whose single-column TableLayout fills the width and takes its
 * preferred height, with the content from createContentPanel in cell 0,0.
 */
package com.solvato.midi.bcd2000;

import com.bley.javax.swing.SwingFactory_HC;

import info.clearthought.layout.TableLayout;

import solvato.MidiController;

/**
 * GUI panel of the BCD2000 mapper.
 */
public final class BCD2000Mapper extends MidiController
{
  public BCD2000Mapper()
  {
    // Called only for its effect; the returned factory is not kept.
    SwingFactory_HC.getInstance();

    this.setOpaque( false );
    double mainLayout[][] =
      {{TableLayout.FILL},
       {TableLayout.PREFERRED}};

    TableLayout tableLayout = new TableLayout( mainLayout );
    this.setLayout( tableLayout );

    // The constraint "0,0" puts the content into the one column and one row defined in mainLayout.
    this.add( createContentPanel(), "0,0" );
  }
}
