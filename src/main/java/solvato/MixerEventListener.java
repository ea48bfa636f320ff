/*
 * Empty marker interface extending EventListener.
 */
package solvato;

import java.util.EventListener;

interface MixerEventListener extends EventListener
{
}
