package solvato;

import java.util.Comparator;

/**
 * Comparator for reverse sorting of skin entries
 */
final class ReverseComparator implements Comparator
{

    ReverseComparator(SkinSelectionPanel owner)
    {
    }

    public final int compare(Object a, Object b)
    {
	int result = 0;

	SkinInfo one = (SkinInfo) a;
	SkinInfo two = (SkinInfo) b;

	// Both arguments must be SkinInfo. The negation cannot overflow, because String.compareTo
	// never returns Integer.MIN_VALUE.
	result = one.getDisplayName().compareTo(two.getDisplayName());

	// negates result
	return (-1 * result);
    }
}
