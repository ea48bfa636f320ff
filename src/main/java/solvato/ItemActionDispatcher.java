/*
 * Handles a MIDI action by starting a new thread for each message, which runs a ModeCycleTask with
 * the message's second data byte.
 */
package solvato;

final class ItemActionDispatcher extends OverridableAction
{
    final MidiConsoleMapper owner;

    ItemActionDispatcher(MidiConsoleMapper mapper)
    {
        this.owner = mapper;
    }

    @Override
    public final void actionPerformed(MidiShortMessage midiMsg, int data1)
    {
        int data2 = midiMsg.getData2();
        Thread thread;
        (thread = new Thread( new ModeCycleTask( this, data2 ) )).start();
    }
}
