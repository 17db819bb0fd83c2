/*
 * Holds the state of the generator-type menu. Construction fails if selectedIndex lies outside
 * generatorTypes, which means an empty list always fails. It also fails if any item appears twice,
 * compared by data-class equality.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

data class GeneratorMenuData(
   val displayMenu: Boolean,
   val generatorTypes: List<GeneratorTypeMenuItem>,
   val selectedIndex: Int,
   val enabled: Boolean
) {

   init {
      require(selectedIndex >= 0 && selectedIndex < generatorTypes.size)
      val duplicateTypes = generatorTypes.groupingBy { it }.eachCount().filter { it.value > 1 }
      check(duplicateTypes.isEmpty()) {
         "duplicate generator types specified: ${duplicateTypes.keys}"
      }
   }

   val selectedItem get() = generatorTypes[selectedIndex]
}
