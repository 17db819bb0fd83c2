/*
 * Orders records by the ordinal of the analyzer's verdict on their password, lowest ordinal first,
 * and by ascending title on ties. Verdicts are cached per password string for the comparator's
 * lifetime, so each distinct password is analysed once, however many comparisons a sort makes.
 */
package unnamed;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.Comparator;
import java.util.HashMap;

public class PasswordStrengthComparator implements Comparator {
  private HashMap<String, Integer> typeOrdinals = new HashMap();
  private PasswordStrengthAnalyzer typeResolver = new PasswordStrengthAnalyzer();
  private TitleAscComparator fallbackComparator = new TitleAscComparator();

  @Override
  public int compare(Object o1, Object o2) {
    return compareRecords((Record) o1, (Record) o2);

  }

  public int compareRecords(Record record1, Record record2) {
    if (!typeOrdinals.containsKey(record1.getPassword())) {
      typeOrdinals.put(record1.getPassword(), typeResolver.evaluate(record1.getPassword()).ordinal());
    }

    if (!typeOrdinals.containsKey(record2.getPassword())) {
      typeOrdinals.put(record2.getPassword(), typeResolver.evaluate(record2.getPassword()).ordinal());
    }

    int ordinal1 = typeOrdinals.get(record1.getPassword());
    int ordinal2 = typeOrdinals.get(record2.getPassword());

    if (ordinal1 != ordinal2) {
      // Example: ordinals 0 and 2 give -2, so record1 sorts first. Ordinals are small and
      // non-negative, so the subtraction cannot overflow.
      return ordinal1 - ordinal2;
    }

    return fallbackComparator.compareRecords(record1, record2);
  }
}
