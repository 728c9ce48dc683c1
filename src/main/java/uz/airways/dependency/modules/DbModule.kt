/*
 * Contributes no bindings; it is listed in the component but adds nothing to the graph.
 */
package uz.airways.dependency.modules

import dagger.Module

@Module
class DbModule {
}
